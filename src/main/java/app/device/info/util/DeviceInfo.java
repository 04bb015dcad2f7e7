package app.device.info.util;

public class DeviceInfo extends lib.common.util.device.DeviceInfo {
}
