/*
 * Builds analytics events. A static initializer gathers device and host values once, when the
 * class loads, and createEvent merges them with per-call user, network and device id values.
 * joinPath formats the slash-separated event keys.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class DeviceParams {
    private static Map<String, Object> params = new HashMap();

    /**
     * Always starts with a slash and puts one between parts, e.g. ("live","camera") gives
     * "/live/camera"; no parts gives "/".
     */
    public static String joinPath(String... pathParts) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("/");
        int len = pathParts.length;
        for (int i = 0; i < len; i++) {
            buffer.append(pathParts[i]);
            if (i < len - 1) {
                buffer.append("/");
            }
        }
        return buffer.toString();
    }

    public static FrogEvent createEvent(String eventKey) {
        // The provider is read on each call, so event type and user id follow its current values.
        int eventType = HostConfig.getProvider().getEventType();
        Map<String, Object> extras = new HashMap();
        extras.put("userId", HostConfig.getProvider().getUserId());
        extras.put("net", NetworkUtils.getNetworkType());
        extras.put("deviceId", DeviceIds.deviceId);
        // Static params go in last, so on a shared key they replace the per-call value.
        extras.putAll(params);
        return new FrogEvent(eventKey, eventType, extras);
    }

    static {
        // Runs once when the class loads, so HostConfig.setProvider has to be called before first
        // use for these values to come from that provider; they are never refreshed.
        params.put("vendor", HostConfig.getProvider().getVendor());
        params.put("osVersion", Build.VERSION.SDK_INT);
        params.put("osVersionName", Build.VERSION.RELEASE);
        params.put("hostAppVersion", HostConfig.getProvider().getHostAppVersion());
        params.put("hostProductId", HostConfig.getProvider().getHostProductId());
        params.put("engineVersion", HostConfig.getProvider().getEngineVersion());
        params.put("device", "android");
        // "osVersion" is put twice and this later put wins, so it holds the release name; the SDK
        // number is kept under osVersionCode.
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("osVersionCode", Build.VERSION.SDK_INT);
        params.put("model", Build.MODEL);
        params.put("manufacturer", Build.MANUFACTURER);
        Context context = HostConfig.getProvider().getContext();
        if (context != null) {
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            float xdpi = context.getResources().getDisplayMetrics().xdpi;
            // Diagonal in inches from pixels over dpi on each axis: 1080 px at 400 xdpi is 2.7,
            // 1920 px at 400 ydpi is 4.8, giving about 5.5.
            double screenInches = Math.sqrt(Math.pow(screenWidth / xdpi, 2.0d) + Math.pow(screenHeight / context.getResources().getDisplayMetrics().ydpi, 2.0d));
            params.put("screenSize", screenInches);
            params.put("screenWidth", screenWidth);
            params.put("screenHeight", screenHeight);
            params.put("appVersion", HostConfig.getProvider().getAppVersion());
            params.put("globalDeviceID", DeviceIds.globalDeviceId);
        }
    }
}
