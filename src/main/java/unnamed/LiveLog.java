package unnamed;

import android.util.Log;

/** Debug lines of the live web views. */
public final class LiveLog {
    public static void debug(String message) {
        Log.d("LiveLog", message);
    }
}
