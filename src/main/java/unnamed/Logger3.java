package unnamed;

import android.util.Log;

public abstract class Logger3 {
    public static void error(Object obj, String message) {
        String tag = getTag(obj);
        Log.e(tag, message);
        // Every error is also forwarded to CrashReporter as an event under the same tag.
        CrashReporter.getInstance().logEvent(tag, message);
    }

    public static void error(Object obj, Throwable th) {
        error(obj, "", th);
    }

    /**
     * A null throwable falls back to the message-only form. If CrashReporter handles the
     * throwable, it is only logged at warn level and no event is sent.
     */
    public static void error(Object obj, String message, Throwable th) {
        if (th == null) {
            error(obj, message);
        } else if (CrashReporter.getInstance().handleException(th)) {
            Logger3.warn(obj, message, th);
        } else {
            String tag = getTag(obj);
            Log.e(tag, message, th);
            CrashReporter.getInstance().logEvent(tag, message);
        }
    }

    public static void warn(Object obj, String message) {
        warn(obj, message, null);
    }

    private static void warn(Object obj, String message, Throwable th) {
        if (th == null) {
            Log.w(getTag(obj), message);
        } else {
            Log.w(getTag(obj), message, th);
        }
    }

    public static void debug(Object obj, String message) {
        Log.d(getTag(obj), message);
    }

    /**
     * Tags look like "L(log)-Navigator", for either a Navigator instance or the string
     * "Navigator".
     */
    private static String getTag(Object obj) {
        StringBuilder sb = new StringBuilder();
        sb.append("L(");
        sb.append("log");
        sb.append(")-");
        sb.append(obj == null ? "null" : getClassName(obj));
        return sb.toString();
    }

    private static String getClassName(Object obj) {
        if (obj == null) {
            return "";
        }
        // Strings are used verbatim, so callers can pass a tag name directly.
        if (obj instanceof String) {
            return (String) obj;
        }
        if (obj instanceof Class) {
            return ((Class<?>) obj).getSimpleName();
        }
        return obj.getClass().getSimpleName();
    }

    public static void debug(Object obj, Throwable th) {
        if (th == null) {
            debug(obj, "");
        } else {
            Log.d(getTag(obj), "", th);
        }
    }
}
