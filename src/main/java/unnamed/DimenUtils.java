/*
 * Converts dp to pixels and reads the screen size from the display metrics of whichever resources
 * are current: those of the context given to init, else Resources.getSystem().
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The live module's dimension helper. init keeps the application context; before that the system
 * display metrics are used.
 */
public class DimenUtils {

    private static Context appContext;

    protected DimenUtils() {
    }

    public static void init(final Context context) {
        // Keeps the application context when there is one, so a passed activity is not held;
        // otherwise the given context itself.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Resources resources() {
        return appContext != null ? appContext.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics metrics() {
        return resources().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Unrounded: at density 2.75, 10dp gives 27.5.
     */
    public static float dp(final float dp) {
        return dp * getDensity();
    }

    /** Rounds to the nearest pixel. */
    public static int dpToPx(final float dp) {
        // Adding 0.5 before the int cast rounds halves up: 10dp at density 2.75 is 27.5 + 0.5 =
        // 28.0, giving 28; negative sums truncate toward zero.
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int dp2px(final float dp) {
        return dpToPx(dp);
    }

    public static int dpToPixels(final float dp) {
        return dpToPx(dp);
    }

    public static int toPx(final float dp) {
        return dpToPx(dp);
    }

    public static int getDimenPixelSize(final int dimenRes) {
        return resources().getDimensionPixelSize(dimenRes);
    }
}
