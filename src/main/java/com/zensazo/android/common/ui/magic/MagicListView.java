/*
 * List view that asks an ExposureTracker to check exposure while scrolling. It does so only after
 * the first visible child's top has moved at least 5 pixels since the last check.
 */
package com.zensazo.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.ExposureTracker;

public class MagicListView extends ListView {

    private ExposureTracker scrollTracker;
    /**
     * Starts at -5 so that a first callback with a top of 0 already passes the 5-pixel test.
     */
    private int lastScrollTop = -5;

    public MagicListView(Context context) {
        super(context);
        init();
    }


    public MagicListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public MagicListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        scrollTracker = new ExposureTracker();
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                int scrollTop = 0;
                // With no children, the top counts as 0.
                if (getChildCount() > 0) {
                    scrollTop = getChildAt(0).getTop();
                }
                if (Math.abs(scrollTop - lastScrollTop) >= 5) {
                    // This is updated only when a check fires, so small moves add up until they
                    // reach 5 pixels.
                    lastScrollTop = scrollTop;
                    scrollTracker.checkExposure();
                }
            }
        });
    }
}
