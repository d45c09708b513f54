/*
 * Static aliases over the inherited DimenUtil helpers: the six dp methods all return dpToPx(dp),
 * setTextSize and setTextSizeFromDimen both take a dimension resource id, and setFontSize passes a
 * dp value to setTextSizeDp.
 */
package unnamed;

import android.widget.TextView;

/**
 * DimenUtil under the name these callers use; the aliases all convert dp to whole pixels.
 */
public abstract class DensityUtils extends DimenUtil {

    public static int dp2px(final float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(final float dp) {
        return dpToPx(dp);
    }

    public static int dp(final float dp) {
        return dpToPx(dp);
    }

    public static int dip(final float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(final float dp) {
        return dpToPx(dp);
    }

    public static int toPx(final float dp) {
        return dpToPx(dp);
    }

    /**
     * The int here is a dimension resource id, not a size.
     */
    public static void setTextSize(final TextView textView, final int dimenRes) {
        setTextSizeRes(textView, dimenRes);
    }

    public static void setTextSizeFromDimen(final TextView textView, final int dimenRes) {
        setTextSizeRes(textView, dimenRes);
    }

    public static void setFontSize(final TextView textView, final int dp) {
        setTextSizeDp(textView, dp);
    }
}
