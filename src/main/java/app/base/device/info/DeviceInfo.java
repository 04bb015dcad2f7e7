package app.base.device.info;

public class DeviceInfo extends lib.common.util.device.DeviceInfo {
}
