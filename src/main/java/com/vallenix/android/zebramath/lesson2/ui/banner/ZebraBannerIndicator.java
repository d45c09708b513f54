/*
 * Draws a horizontal row of small bars, one per banner page. setIndicatorCount rebuilds the bars,
 * and setCurrentIndex marks the selected one by alpha. The count must be set first, because
 * setCurrentIndex only touches existing children.
 */
package com.vallenix.android.zebramath.lesson2.ui.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.R;
import unnamed.ViewUtils4;

public class ZebraBannerIndicator extends AbsBannerIndicator {

    @Override
    public final void setupViews(Context context, LayoutInflater layoutInflater,
            AttributeSet attrs) {
        super.setupViews(context, layoutInflater, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setIndicatorCount(int count) {
        // Clears old bars so repeated calls replace the row instead of appending to it.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View child = new View(getContext());
            child.setBackgroundResource(R.drawable.lesson_shape_banner_indicator);
            // Each bar is 14dp by 4dp with 3dp on each side, so every page takes a 20dp slot in
            // the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils4.dpToPx(14),
                    ViewUtils4.dpToPx(4));
            params.leftMargin = ViewUtils4.dpToPx(3);
            params.rightMargin = params.leftMargin;
            addView(child, params);
        }
    }

    @Override
    public final void setCurrentIndex(int index) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (i == index) {
                child.setAlpha(1.0f);
            } else {
                child.setAlpha(0.4f);
            }
        }
    }

    public ZebraBannerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZebraBannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZebraBannerIndicator(Context context) {
        super(context);
    }

}
