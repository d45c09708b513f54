/*
 * Compares the running API level with fixed levels: 11 is Honeycomb, 19 is KitKat and 21 is
 * Lollipop.
 */
package unnamed;

public abstract class SdkVersionUtils {

    public static int getSdkVersion() {
        return DeviceUtils.getSdkVersion();
    }

    public static boolean isBelowHoneycomb() {
        return SdkVersionUtils.getSdkVersion() < 11;
    }

    public static boolean isBelowKitKat() {
        return SdkVersionUtils.getSdkVersion() < 19;
    }

    public static boolean isBelowLollipop() {
        return SdkVersionUtils.getSdkVersion() < 21;
    }
}
