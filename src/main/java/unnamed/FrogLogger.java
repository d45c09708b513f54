/*
 * Static entry points that wrap page and item names into FrogData records under "/click" or
 * "/event" and log them, plus pass-throughs to FrogData for timed events.
 */
package unnamed;

import com.zensazo.android.common.frog.data.FrogData;

public abstract class FrogLogger {
    /** The app's logger instance, for callers that log through an instance. */
    public static LessonFrogLogger getInstance() {
        return LessonFrogLogger.getInstance();
    }

    public static void logClick(String page, String item) {
        sendClick(page, item);
    }

    /**
     * A blank page or item makes the call a no-op, so nothing is logged.
     */
    private static void sendClick(String page, String item) {
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(item)) {
            log(new FrogData("/click", page, item));
        }
    }

    public static void logEvent(String page, String item) {
        sendEvent(page, item);
    }

    private static void sendEvent(String page, String item) {
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(item)) {
            log(new FrogData("/event", page, item));
        }
    }

    public static void log(FrogData frogData) {
        frogData.log();
    }

    /**
     * Timing is left entirely to FrogData; finishEvent takes a string rather than the FrogData
     * object passed to startEvent.
     */
    public static void startEvent(FrogData frogData) {
        frogData.startEvent();
    }

    public static void finishEvent(String frogData) {
        FrogData.finishEvent(frogData);
    }
}
