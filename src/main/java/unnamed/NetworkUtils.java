/*
 * Answers connectivity questions from the active network's NetworkInfo, taken from the
 * ConnectivityManager of a given context or of the app context from MainThread2. The connection
 * checks treat a missing manager or no active network as not connected, and the type checks also
 * require that network to be connected. The network type name comes from DeviceUtils and is mapped
 * to a numeric code, and the play-readiness check shows a short toast when offline.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks on the active network, with the app context or a given one.
 */
public class NetworkUtils {

    /** The receiver LiveAndroid registers for connectivity changes. */
    public static BroadcastReceiver connectivityReceiver;

    public interface NetworkChangeCallback {
        void onNetworkChanged();
    }

    /**
     * Returns null when the system service is unavailable, so callers need only one null check on
     * the result.
     */
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static NetworkInfo activeInfo() {
        return activeInfo(MainThread2.getAppContext());
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isConnected(MainThread2.getAppContext());
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    /**
     * Example: with Wi-Fi active but still connecting, isWifiConnected is false because
     * isConnected fails before the type is compared.
     */
    public static boolean isNetworkType(Context context, int type) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == type;
    }

    public static boolean isWifiConnected(Context context) {
        return isNetworkType(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isWifiConnected() {
        return isWifiConnected(MainThread2.getAppContext());
    }

    public static boolean isWifi() {
        return isWifiConnected();
    }

    public static boolean isMobile() {
        return isNetworkType(MainThread2.getAppContext(), ConnectivityManager.TYPE_MOBILE);
    }

    /** "offline", "wifi", "2G", "3G", "4G" or "mobile". */
    public static String getNetworkType() {
        return DeviceUtils.getNetworkType();
    }

    /** 0 offline, 1 wifi, 2 2G, 3 3G, 4 4G, 5 other mobile. */
    public static int getNetworkTypeCode() {
        // Switching on a String needs a non-null name; any name other than the five listed,
        // including "mobile", maps to 5.
        switch (getNetworkType()) {
            case "offline":
                return 0;
            case "wifi":
                return 1;
            case "2G":
                return 2;
            case "3G":
                return 3;
            case "4G":
                return 4;
            default:
                return 5;
        }
    }

    /** False, with a toast, when there is no connection to play from. */
    public static boolean checkNetworkStateForPlayReadyWithToast() {
        if (isConnected()) {
            return true;
        }
        // The toast uses the app context, so no visible activity is needed, but this must run on a
        // thread with a Looper, such as the main thread.
        android.widget.Toast.makeText(MainThread2.getAppContext(), "\u7f51\u7edc\u4e0d\u53ef\u7528", android.widget.Toast.LENGTH_SHORT).show();
        return false;
    }
}
