package unnamed;

import android.util.Log;

/**
 * Plain logcat lines of the live helpers, under one tag.
 */
public final class LogUtils {
    private static final String TAG = "live";

    private LogUtils() {
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
