package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public abstract class DimenUtil {

    private static float density;
    private static float scaledDensity;
    private static int cachedOrientation;

    static {
        // Pixel sizes of 1dp (unit 1) and 1sp (unit 2) are read once at class load. Later display
        // changes are not picked up.
        DimenUtil.density = TypedValue.applyDimension( 1, 1.0f, DeviceUtils.getDisplayMetrics2());
        DimenUtil.scaledDensity = TypedValue.applyDimension(2, 1.0f, DeviceUtils.getDisplayMetrics2());
        DimenUtil.cachedOrientation = -1;
    }

    public static int getDimenPixelSize(int n2) {
        return MainThread2.getAppResources().getDimensionPixelSize(n2);
    }

    /**
     * Truncates and never returns less than 1. For example, 0.3dp at density 2.0 gives 0.6, then
     * 0, then 1; 10dp at density 1.5 gives 15.
     */
    public static int dpToPx(final float n) {
        final int n2 = (int)(DimenUtil.density * n);
        if (n2 > 1) {
            return n2;
        }
        return 1;
    }

    /**
     * Pixel size of 1sp, truncated and clamped to at least 1.
     */
    public static int getMinSpPx() {
        final int n = (int)(DimenUtil.scaledDensity * 1.0f);
        if (n > 1) {
            return n;
        }
        return 1;
    }

    public static void setTextSizeRes(final TextView textView, final int n) {
        setTextSizePx(textView, textView.getResources().getDimension(n));
    }

    /**
     * Goes through dpToPx, so the text size is truncated to whole pixels.
     */
    public static void setTextSizeDp(final TextView textView, final int n) {
        setTextSizePx(textView, dpToPx(n));
    }

    private static void setTextSizePx(final TextView textView, float n) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is taken as raw pixels.
        textView.setTextSize(0, n);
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

    /**
     * The pressed state shows now. The release and the click run in a posted runnable, after this
     * call returns.
     */
    public static void clickView(final View view) {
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
        // A null context counts as portrait; 1 is Configuration.ORIENTATION_PORTRAIT.
        return context == null || context.getResources().getConfiguration().orientation == 1;
    }
}
