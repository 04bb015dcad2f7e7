package app.device.base.info;

public class SysInfo extends lib.common.util.device.SysInfo {
}
