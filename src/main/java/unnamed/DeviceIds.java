package unnamed;

/**
 * The device ids sent with requests and events, computed once from the device's hardware and
 * telephony identifiers.
 */
public final class DeviceIds {
    /** The device id hash (DeviceIdUtil). */
    public static final long deviceId = DeviceIdUtil.getDeviceId(YtkRuntime.getAppContext());

    /** The UDID query parameter: the same device hash the login call sends. */
    public static final long udid = DeviceInfo2.getDeviceHash();

    /** The app-scoped hash of the device. */
    public static final long globalDeviceId = DeviceInfo2.getAppHash();
}
