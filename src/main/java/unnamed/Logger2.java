/*
 * Writes to the Android log. Most methods use a tag that names the calling class, method and line,
 * read from the stack, with an optional global prefix.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public final class Logger2
{
    public static String TAG_PREFIX = "";

    public static void errorWithThrowable(String message, Throwable throwable)
    {
        Log.e(buildLogMessage(callerElement()), message, throwable);
    }

    public static void error(String message)
    {
        if (message == null)
            message = "null";

        Log.e(buildLogMessage(callerElement()), message);
    }

    public static void warn(String message)
    {
        Log.w(buildLogMessage(callerElement()), message);
    }

    /** A warning under a tag: a class name, or the object whose class names it. */
    public static void warn(Object tag, String message)
    {
        Log.w(tag instanceof String ? (String) tag : String.valueOf(tag == null ? null : tag.getClass().getSimpleName()), message);
    }

    public static void debug(String message)
    {
        Log.d(buildLogMessage(callerElement()), message);
    }

    public static void info(String message)
    {
        Log.i(buildLogMessage(callerElement()), message);
    }

    private static String buildLogMessage(StackTraceElement caller)
    {
        String className = caller.getClassName();
        int start = className.lastIndexOf(".");
        String logMessage = String.format("%s.%s(L:%d)", className.substring(start + 1), caller.getMethodName(), caller.getLineNumber());

        if (TextUtils.isEmpty(TAG_PREFIX))
        {
            return logMessage;
        }
        else
            return TAG_PREFIX + ":" + logMessage;
    }

    private static StackTraceElement callerElement()
    {
        // Index 4 assumes the frames below the caller are the stack-trace machinery, callerElement
        // and the public logging method. Each public method therefore calls callerElement
        // directly, and an extra wrapper layer would move the tag onto the wrong frame.
        return Thread.currentThread().getStackTrace()[4];
    }
}
