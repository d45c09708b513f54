/*
 * Public entry points to the package-private network checks in DeviceUtils.
 */
package unnamed;

public abstract class NetworkUtils2 {
    public static boolean isNetworkConnected() {
        return DeviceUtils.isNetworkConnected();
    }

    public static boolean isWifiConnected() {
        return DeviceUtils.isWifiConnected();
    }
}
