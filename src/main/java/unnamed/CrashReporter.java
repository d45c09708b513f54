package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * 日志上报机制
 */
public class CrashReporter {

    private static boolean enabled = false;
    private static boolean initialized = false;

    private static volatile CrashReporter instance;

    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    public ReporterCallback callback;

    private CrashReporter() {
    }

    /**
     * Only the first call takes effect. Later calls are ignored, even with a different callback.
     */
    public static void init(@NonNull ReporterCallback callback) {
        if (!initialized) {
            CrashReporter.getInstance().callback = callback;
            initialized = true;
        }
    }

    /**
     * callback stays null until init, so getVersion, handleException and logEvent throw
     * NullPointerException if called earlier. MainThread2.getAppContext depends on it as well.
     */
    public final String getVersion() {
        return callback.getVersion();
    }

    public final boolean handleException(@NonNull Throwable e) {
        return callback.handleException(e);
    }

    public final void logEvent(@NonNull String eventId, @NonNull String msg) {
        callback.logEvent(eventId, msg);
    }

    /**
     * Only getVersion and getContext must be implemented. By default, logEvent does nothing,
     * handleException returns false, and onReset does nothing.
     */
    public abstract static class ReporterCallback {

        public abstract String getVersion();

        /**
         * 返回应用的Context。
         */
        public abstract Context getContext();

        /**
         * 处理事件日志
         *
         * @param tag 事件标识
         * @param msg 事件内容
         */
        public void logEvent(@NonNull String tag, @NonNull String msg) {
        }

        /**
         * 处理捕获的异常
         *
         * @return 处理了异常返回true，异常没有被处理返回false
         */
        public boolean handleException(@NonNull Throwable e) {
            return false;
        }

        /** 重置回调，默认为空实现 */
        public void onReset() {}

        /** Called when the network comes or goes; nothing by default. */
        public void onNetworkChanged() {}

        /** Whether the error means there is no network; false by default. */
        public boolean isNoNetworkError(@NonNull Throwable e) {
            return false;
        }

        /** A debug log line; nothing by default. */
        public void log(@NonNull String name, @NonNull String msg) {}

        /** The app's display name; null by default. */
        public String getAppName() {
            return null;
        }
    }
}
