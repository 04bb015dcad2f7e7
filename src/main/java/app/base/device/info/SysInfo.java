package app.base.device.info;

public class SysInfo extends lib.common.util.device.SysInfo {
}
