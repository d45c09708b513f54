/*
 * Frame layout that sizes itself to a fixed width-to-height ratio, 4:3 by default. It fits the
 * largest box of that ratio inside the sizes its parent offers, then measures its children against
 * that box. The ratio can come from a float attribute, which only snaps to 4:3 or 16:9. It can
 * also come from setWidthAndHeight, which snaps near matches, otherwise uses the given dimensions
 * as the ratio, and requests a new layout.
 */
package com.vallenix.tutor.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.ResourceIds3;

public class FixAspectFrameLayout extends FrameLayout {
    /**
     * The ratio is stored as {width, height} integers so onMeasure can compare ratios by
     * cross-multiplying instead of dividing floats.
     */
    private int[] aspectRatio = {4, 3};

    public FixAspectFrameLayout(Context context) {
        this(context, null);
    }

    public FixAspectFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixAspectFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds3.styleable.live_FixAspectFrameLayout);
        try {
            float aspectRatioF = typedArray.getFloat(ResourceIds3.styleable.live_FixAspectFrameLayout_live_aspectRatio, 0);
            // Only values near 4/3 (about 1.33) or 16/9 (about 1.78) change the ratio. Any other
            // value, including the default 0, leaves 4:3.
            if (aspectRatioF > 0) {
                if (aspectRatioF > 1.3 && aspectRatioF < 1.4) {
                    aspectRatio = new int[]{4, 3};
                } else if (aspectRatioF > 1.7 && aspectRatioF < 1.8) {
                    aspectRatio = new int[]{16, 9};
                }
            }
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A non-positive term, reachable through setWidthAndHeight, falls back to plain
        // FrameLayout measuring.
        if (aspectRatio[0] <= 0 || aspectRatio[1] <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int assignedWidth = MeasureSpec.getSize(widthMeasureSpec);
        int assignedHeight = MeasureSpec.getSize(heightMeasureSpec);
        int desiredWidth = assignedWidth;
        // a zero width measures as zero in both dimensions
        int desiredHeight = 0;

        if (desiredWidth != 0) {
            // The width is the limit when the height is unbounded or the width-derived height
            // fits. For example, 16:9 with 1600 x 1000 gives 9*1600 = 14400 < 16000, so the height
            // is 900. With 1600 x 800 the height limits instead, giving width 800*16/9 = 1422 and
            // height 800.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    || aspectRatio[1] * desiredWidth < aspectRatio[0] * assignedHeight) {
                desiredHeight = desiredWidth * aspectRatio[1] / aspectRatio[0];
            } else {
                desiredWidth = assignedHeight * aspectRatio[0] / aspectRatio[1];
                desiredHeight = assignedHeight;
            }
        }

        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMeasureMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureMode = MeasureSpec.EXACTLY;
        }
        // The original measure modes are kept, except that an unspecified height becomes exact;
        // the sizes are replaced.
        super.onMeasure(MeasureSpec.makeMeasureSpec(desiredWidth, widthMeasureMode),
                MeasureSpec.makeMeasureSpec(desiredHeight, heightMeasureMode));
    }

    public void setWidthAndHeight(int width, int height) {
        // Sizes within 0.02 of 4:3 or 16:9 snap to that exact ratio; for example, 1920 x 1088
        // (1.765) becomes 16:9.
        if (matchesAspectRatio(width, height, new int[]{4, 3})) {
            aspectRatio[0] = 4;
            aspectRatio[1] = 3;
        } else if (matchesAspectRatio(width, height, new int[]{16, 9})) {
            aspectRatio[0] = 16;
            aspectRatio[1] = 9;
        } else {
            // Any other size, including non-positive values, becomes the ratio itself.
            aspectRatio[0] = width;
            aspectRatio[1] = height;
        }
        // The view is re-measured because the ratio may have changed.
        requestLayout();
    }

    private static boolean matchesAspectRatio(int width, int height, int[] aspectRatio) {
        // Non-positive inputs never match, which also keeps the divisions below away from zero.
        if (width <= 0 || height <= 0 || aspectRatio[0] <= 0 || aspectRatio[1] <= 0) {
            return false;
        }
        float ratio = (float) width * 1.0f / (float) height * 1.0f;
        float aspectRatioF = (float) aspectRatio[0] * 1.0f / (float) aspectRatio[1] * 1.0f;
        // The tolerance is an absolute difference of 0.02 between the two width/height quotients.
        return Math.abs(ratio - aspectRatioF) <= 0.02f;
    }
}
