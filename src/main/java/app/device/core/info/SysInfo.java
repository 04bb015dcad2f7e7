package app.device.core.info;

public class SysInfo extends lib.common.util.device.SysInfo {
}
