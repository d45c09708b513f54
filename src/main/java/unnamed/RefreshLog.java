/*
 * Writes info and error messages to the Android log under one fixed tag, but only while the static
 * debugEnabled flag is true.
 */
package unnamed;

import android.util.Log;

public final class RefreshLog {
    private static boolean debugEnabled;

    public static void info(String message) {
        if (debugEnabled) {
            Log.i("RefreshLayout", message);
        }
    }

    public static void error(String message) {
        if (debugEnabled) {
            Log.e("RefreshLayout", message);
        }
    }
}
