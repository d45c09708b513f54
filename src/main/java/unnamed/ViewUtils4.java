package unnamed;

/**
 * DimenUtil under the name these callers use, with the two int conversions they call by other names.
 */
public abstract class ViewUtils4 extends DimenUtil {

    public static int dpToPxInt(final float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(final float dp) {
        return dpToPx(dp);
    }
}
