/*
 * Logs through android.util.Log under tags of the form "L(log)-" plus a source name, and mirrors
 * error messages to CrashReporter. A String source is used as is, a Class gives its simple name,
 * any other object gives its class's simple name, and null gives "null".
 */
package unnamed;

import android.util.Log;

public abstract class Logger3 {
    public static void error(Object source, String message) {
        String tag = getTag(source);
        Log.e(tag, message);
        // Only the tag and the message reach logEvent, never a throwable.
        CrashReporter.getInstance().logEvent(tag, message);
    }

    public static void error(Object source, Throwable throwable) {
        // Logs an empty message together with the throwable.
        error(source, "", throwable);
    }

    public static void error(Object source, String message, Throwable throwable) {
        if (throwable == null) {
            error(source, message);
        } else if (CrashReporter.getInstance().handleException(throwable)) {
            Logger3.warn(source, message, throwable);
        } else {
            String tag = getTag(source);
            Log.e(tag, message, throwable);
            CrashReporter.getInstance().logEvent(tag, message);
        }
    }

    public static void warn(Object source, String message) {
        warn(source, message, null);
    }

    private static void warn(Object source, String message, Throwable throwable) {
        if (throwable == null) {
            Log.w(getTag(source), message);
        } else {
            Log.w(getTag(source), message, throwable);
        }
    }

    public static void debug(Object source, String message) {
        Log.d(getTag(source), message);
    }

    private static String getTag(Object source) {
        StringBuilder sb = new StringBuilder();
        sb.append("L(");
        sb.append("log");
        sb.append(")-");
        sb.append(source == null ? "null" : getClassName(source));
        return sb.toString();
    }

    private static String getClassName(Object source) {
        if (source == null) {
            return "";
        }
        if (source instanceof String) {
            return (String) source;
        }
        if (source instanceof Class) {
            return ((Class<?>) source).getSimpleName();
        }
        return source.getClass().getSimpleName();
    }

    public static void debug(Object source, Throwable throwable) {
        if (throwable == null) {
            debug(source, "");
        } else {
            Log.d(getTag(source), "", throwable);
        }
    }
}
