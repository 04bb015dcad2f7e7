package app.device.info.util;

public class SystemInfo extends lib.common.util.device.SysInfo {
}
