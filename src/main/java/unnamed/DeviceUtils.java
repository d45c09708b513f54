/*
 * Reads device, package, storage and network facts through the application context from
 * MainThread2.getAppContext(). Package info and the storage directory are looked up once and
 * cached in static fields. The storage directory is picked from a list of fixed SD-card paths,
 * then the external-storage app directory, then the internal files directory. The network helpers
 * all start from the active NetworkInfo and classify it as offline, wifi or a mobile generation.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;

public abstract class DeviceUtils {

    private static PackageInfo packageInfo;
    private static File storeDir;
    /**
     * Built during class initialisation, so the app context must be available before DeviceUtils
     * is first used; the candidates are tried in this order.
     */
    private static final String[] storeDirCandidates = new String[] {
            "/sdcard/android/data/" + DeviceUtils.getPackageName() + "/",
            "/mnt/sdcard/android/data/" + DeviceUtils.getPackageName() + "/",
            "/sdcard2/android/data/" + DeviceUtils.getPackageName() + "/",
            "/mnt/sdcard2/android/data/" + DeviceUtils.getPackageName() + "/",
            "/udisk/android/data/" + DeviceUtils.getPackageName() + "/",
            "/mnt/udisk/android/data/" + DeviceUtils.getPackageName() + "/"
    };

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static PackageManager getPackageManager() {
        return getContext().getPackageManager();
    }

    private static PackageInfo getPackageInfo() {
        // Cached after the first success; if the package lookup fails, the field stays null and
        // the lookup is tried again on the next call.
        if (packageInfo == null) {
            try {
                String pkgName = getPackageName();
                PackageManager pm = getPackageManager();
                packageInfo = pm.getPackageInfo(pkgName,
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                Logger3.error("DeviceUtils", e);
            }
        }
        return packageInfo;
    }

    public static String getVersionName() {
        return getPackageInfo().versionName;
    }

    public static int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    public static File getStoreDir() {
        if (storeDir == null) {
            File dir;
            // The first candidate for which ensureDir reports success is cached and returned.
            for (String storeCandidate : DeviceUtils.storeDirCandidates) {
                dir = new File(storeCandidate);
                if (FileUtils2.ensureDir(dir)) {
                    storeDir = dir;
                    return DeviceUtils.storeDir;
                }
            }
            // When no candidate works, the code uses the external-storage app directory if storage
            // is mounted, or else the app's internal files directory.
            if (DeviceUtils.isExternalStorageMounted()) {
                dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + DeviceUtils.getPackageName());
            } else {
                dir = getContext().getApplicationContext().getFilesDir();
            }
            if (!(FileUtils2.ensureDir(dir))) {
                Logger3.error("DeviceUtils", ("create store-dir failed : " + dir.getAbsolutePath()));
            }
            // Cached even when ensureDir failed above, so later calls return the same directory
            // without retrying.
            storeDir = dir;
        }
        return storeDir;
    }

    /**
     * Returns the usable bytes on the store directory's volume; the call selects and caches that
     * directory if that has not happened yet.
     */
    public static long getStoreUsableSpace() {
        return DeviceUtils.getStoreDir().getUsableSpace();
    }

    public static boolean isExternalStorageMounted() {
        // A read-only mount reports a different state from MEDIA_MOUNTED, so it counts as not
        // mounted.
        return Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState());
    }

    public static String getNetworkType() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        String netType;
        // No active network, or one that is not connected, counts as offline.
        if (networkInfo == null || !networkInfo.isConnected()) {
            netType = "offline";
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "wifi";
        } else {
            // Mobile subtypes map to a generation: LTE is "4G"; UMTS, HSPA and EVDO variants and
            // eHRPD are "3G"; GPRS, EDGE, CDMA, 1xRTT and iDEN are "2G". Any other subtype, such
            // as an unknown one, is "mobile".
            switch (networkInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    netType = "2G";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    netType = "3G";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = "4G";
                    break;
                default:
                    netType = "mobile";
                    break;
            }
        }
        Logger3.debug("DeviceUtils", ("network = " + netType));
        return netType;
    }

    /**
     * Package-private; code outside the package reaches it through NetworkUtils2.
     */
    static boolean isNetworkConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    static boolean isWifiConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        // Same wifi test as getNetworkType: the network is connected and its type is TYPE_WIFI.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static NetworkInfo getActiveNetworkInfo() {
        // The result is null when no network is active.
        return ((ConnectivityManager) DeviceUtils.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    private static Object getSystemService(String name) {
        return getContext().getSystemService(name);
    }

    /**
     * Every context-based lookup in this class goes through the application context.
     */
    private static Context getContext() {
        return MainThread2.getAppContext();
    }
    /** Whether the device's brand is one of these (case ignored). */
    public static boolean isBrandIn(String... brands) {
        // A brand may match either Build.BRAND or Build.MANUFACTURER; an empty argument list gives
        // false.
        for (String brand : brands) {
            if (brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }

    /** The brands whose microphone is probed with a trial recording rather than asked for: they are told when it stops. */
    public static boolean isAudioRecordListenerNeeded() {
        return isBrandIn("meizu", "smartisan", "vivo");
    }
}
