/*
 * Looks up strings, colors and drawables by resource id through the application resources and
 * context that MainThread2 holds, so callers need no Context of their own.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Strings, colors and drawables of the application's resources, by resource id.
 */
public class StringResources {

    protected StringResources() {
    }

    public static String getString(final int resId) {
        return MainThread2.getAppResources().getString(resId);
    }

    public static String getString(final int resId, final Object... formatArgs) {
        // The arguments fill the string's format specifiers; for example "%1$d items" with 3 gives
        // "3 items".
        return MainThread2.getAppResources().getString(resId, formatArgs);
    }

    public static int getColor(final int resId) {
        return ContextCompat.getColor(MainThread2.getAppContext(), resId);
    }

    public static Drawable getDrawable(final int resId) {
        return ContextCompat.getDrawable(MainThread2.getAppContext(), resId);
    }
}
