package unnamed;

import com.vallenix.android.zebramath.lesson2.frog.data.BannerFrogData;
import com.vallenix.android.zebramath.lesson2.frog.data.LoginFrogData;
import com.vallenix.android.zebramath.lesson2.frog.data.UrlFrogData;
import com.zensazo.android.common.frog.data.FrogData;

public class LessonFrogLogger extends FrogLogger {
    private static volatile LessonFrogLogger instance;

    private LessonFrogLogger() {}

    public static LessonFrogLogger getInstance() {
        if (instance == null) {
            synchronized (LessonFrogLogger.class) {
                if (instance == null) {
                    instance = new LessonFrogLogger();
                }
            }
        }
        return instance;
    }

    /** Makes sure the logger instance exists before a click is logged. */
    public static void ensureInitialized() {
        getInstance();
    }

    public static void logEvent(FrogData frogData) {
        log(frogData);
    }

    /** Starts the timed event that finishEvent with the same url closes. */
    public static void startDurationLog(FrogData frogData) {
        startEvent(frogData);
    }

    public static void logUrlClick(String url, String page, String action) {
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(action)) {
            logFrog(new UrlFrogData(url, "/click", page, action));
        }
    }

    public static void logBannerClick(String page, String action, int index) {
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(action)) {
            logFrog(new BannerFrogData(index, "/click", page, action));
        }
    }

    public static void logLoginClick(String page, String action) {
        if (StringUtils.isNotBlank(page) && StringUtils.isNotBlank(action)) {
            // 1 when a user is logged in, 2 otherwise
            logFrog(new LoginFrogData(UserManager.instance.isLoggedIn() ? 1 : 2, "/click", page, action));
        }
    }

    private static void logFrog(FrogData frogData) {
        log(frogData);
    }

    public static void sendClick(String page, String action) {
        logClick(page, action);
    }

    // Instance forms for the Kotlin callers, which reach the logger through getInstance() and can't call
    // the inherited static methods on an instance; they log the same way.
    public void log(Object frogData) {
        log((FrogData) frogData);
    }

    public void logClick(CharSequence page, CharSequence action) {
        logClick(String.valueOf(page), String.valueOf(action));
    }

    public void logEvent(CharSequence page, CharSequence action) {
        logEvent(String.valueOf(page), String.valueOf(action));
    }
}
