package app.device.core.info;

public class DeviceInfo extends lib.common.util.device.DeviceInfo {
}
