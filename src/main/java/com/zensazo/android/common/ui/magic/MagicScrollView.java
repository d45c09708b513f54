/*
 * Scroll view that asks an ExposureTracker to check exposure each time the vertical scroll
 * position has moved at least 5 pixels from where the last check ran.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import unnamed.ExposureTracker;

public class MagicScrollView extends ScrollView {

    private ExposureTracker scrollTracker;
    /**
     * Starts at -5 so that the first scroll to any position from 0 up triggers a check.
     */
    private int lastScrollY = -5;

    public MagicScrollView(Context context) {
        super(context);
        init();
    }


    public MagicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MagicScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        scrollTracker = new ExposureTracker();
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (Math.abs(getScrollY() - lastScrollY) >= 5) {
            lastScrollY = getScrollY();
            scrollTracker.checkExposure();
        }
    }
}
