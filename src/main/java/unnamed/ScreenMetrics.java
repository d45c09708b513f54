package unnamed;

import android.content.res.Resources;

/**
 * Interface fields are static final and computed once, when the interface is initialized. A later
 * rotation or display change is not reflected.
 */
public interface ScreenMetrics {

    /**
     * Screen width, in pixels
     */
    int screenWidth = DeviceUtils.getDisplayMetrics().widthPixels;
    /**
     * Screen height, in pixels
     */
    int screenHeight = DeviceUtils.getDisplayMetrics().heightPixels;
    /**
     * Screen density, in dpi.
     */
    int screenDensityDpi = DeviceUtils.getDisplayMetrics().densityDpi;
    /**
     * 1dp in pixels
     */
    int oneDp = DimenUtil.dpToPx(1.0F);
    int statusBarHeight = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android") > 0
            ? Resources.getSystem().getDimensionPixelSize(
                    Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"))
            : 0;
}
