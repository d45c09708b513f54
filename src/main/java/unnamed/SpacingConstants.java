package unnamed;

/**
 * Some useful measurement...
 */
public interface SpacingConstants extends ScreenMetrics {

    /**
     * Interface fields are static and final, so these pixel sizes are resolved once, when the
     * interface is first initialized, and never refreshed.
     */
    int marginWide = ViewUtils.getDimenPixelSize(ResourceIds7.DimenIds.margin_30);
    int marginLarge = ViewUtils.getDimenPixelSize(ResourceIds7.DimenIds.margin_20);
    int marginMedium = ViewUtils.getDimenPixelSize(ResourceIds7.DimenIds.margin_15);
    int marginSmall = ViewUtils.getDimenPixelSize(ResourceIds7.DimenIds.margin_10);
    int marginTiny = ViewUtils.getDimenPixelSize(ResourceIds7.DimenIds.margin_5);

    int naviBarHeight = ViewUtils.getDimenPixelSize(ResourceIds7.DimenIds.ytknavibar_height);

    /** Width of a dialog that spans the screen (bottom pickers). */
    int fullWidth = screenWidth;
    /** Width of a bottom sheet dialog: the screen less a large margin on each side. */
    int dialogWidth = screenWidth - 2 * marginLarge;
    /** Width of a full-width content row; callers take their own margins off it. */
    int contentWidth = screenWidth;
    /** Stroke width of a drawn arc when the layout gives none (SweepMagicView). */
    float defaultStrokeWidth = DimenUtils.dpToPixels(2.0f);
}
