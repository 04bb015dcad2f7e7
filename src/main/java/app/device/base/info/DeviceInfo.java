package app.device.base.info;

public class DeviceInfo extends lib.common.util.device.DeviceInfo {
}
