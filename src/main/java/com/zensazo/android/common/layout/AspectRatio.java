/*
 * Holds a fixed ratio and turns a view's measured width into a pair of exact measure specs whose
 * height is that width times the ratio, for layouts that remeasure themselves in onMeasure.
 */
package com.zensazo.android.common.layout;

import android.view.View;

public class AspectRatio {

    private final boolean useWidth;
    private final double ratio;

    private AspectRatio(double ratio) {

        this.ratio = ratio;
        this.useWidth = true;
    }

    private int scale(int size) {

        // The cast truncates toward zero, so width 101 at ratio 0.75 gives 75.75 and a height of
        // 75.
        return (int) (size * ratio);
    }

    public final int[] measure(View view) {

        int[] result = new int[2];
        if (useWidth) {
            int width = view.getMeasuredWidth();
            result[0] = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            result[1] = View.MeasureSpec.makeMeasureSpec(scale(width), View.MeasureSpec.EXACTLY);
        } else {
            int height = view.getMeasuredHeight();
            result[0] = View.MeasureSpec.makeMeasureSpec(scale(height), View.MeasureSpec.EXACTLY);
            result[1] = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        return result;
    }

    public static AspectRatio of(double ratio) {

        return new AspectRatio(ratio);
    }
}
