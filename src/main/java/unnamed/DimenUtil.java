/*
 * Converts dp and sp to pixels with factors computed once from the display metrics, sets TextView
 * sizes in pixels, and changes view visibility with null checks. The conversions truncate and
 * never return less than one pixel.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public abstract class DimenUtil {

    private static float density;
    private static float scaledDensity;
    private static int cachedOrientation;

    static {
        // Pixel sizes of 1dp and 1sp are read once at class load. Later display changes are not
        // picked up.
        DimenUtil.density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, DeviceUtils.getDisplayMetrics());
        DimenUtil.scaledDensity = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1.0f, DeviceUtils.getDisplayMetrics());
        DimenUtil.cachedOrientation = -1;
    }

    public static int getDimenPixelSize(int dimenRes) {
        return MainThread2.getAppResources().getDimensionPixelSize(dimenRes);
    }

    public static int dpToPx(final float dp) {
        // Truncates, then clamps to at least 1: with density 2.75, 10dp gives 27px, and 0dp or any
        // negative dp gives 1.
        final int px = (int)(DimenUtil.density * dp);
        if (px > 1) {
            return px;
        }
        return 1;
    }

    public static int getMinSpPx() {
        // Returns the pixel size of 1sp, truncated and never below 1.
        final int n = (int)(DimenUtil.scaledDensity * 1.0f);
        if (n > 1) {
            return n;
        }
        return 1;
    }

    public static void setTextSizeRes(final TextView textView, final int dimenRes) {
        // getDimension keeps the fractional part, unlike the dpToPx path.
        setTextSizePx(textView, textView.getResources().getDimension(dimenRes));
    }

    public static void setTextSizeDp(final TextView textView, final int dp) {
        // Goes through dpToPx, so the size is in whole pixels and at least 1.
        setTextSizePx(textView, dpToPx(dp));
    }

    private static void setTextSizePx(final TextView textView, float px) {
        // The unit COMPLEX_UNIT_PX stops TextView from scaling the value a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public static void showView(final View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(final View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void invisibleView(final View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static void clickView(final View view) {
        // The pressed state is set now and is cleared together with performClick in a Runnable
        // posted to the view's queue, so the click runs later rather than inside this call; view
        // must not be null.
        view.setPressed(true);
        view.post(new Runnable() {
            @Override
            public final void run() {
                view.setPressed(false);
                view.performClick();
            }
        });
    }

    public static boolean isPortrait(final Context context) {
        // A null context counts as portrait.
        return context == null || context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
