// Stand-in for the Weibo share SDK's log helper (LogUtil): writes to the Android log.
package unnamed;

import android.util.Log;

public final class WeiboLogger {
    private WeiboLogger() {
    }

    public static void log(String tag, String message) {
        Log.w(tag, message);
    }
}
