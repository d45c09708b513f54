/*
 * Fades a header's content out as a list or scroll view scrolls it away. Subclasses supply the
 * layout through getViewId and apply the fade in setContentAlpha. setAsListHeader or
 * setAsScrollViewHeader installs a scroll listener whose events pass an offset and a scroll amount
 * to updateAlpha. Meanwhile contentHidden tracks whether the header has passed
 * SpacingConstants.naviBarHeight.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.SpacingConstants;
import unnamed.ViewInjector;

public abstract class FadeAwayHeaderView extends YtkRelativeLayout {

    /**
     * Set once the header's bottom is above SpacingConstants.naviBarHeight (list path) or
     * isPastHeader holds (scroll-view path); each path writes it only when that state changes.
     */
    private boolean contentHidden;
    /**
     * Stored by setAsListHeader; the scroll-view path reads its own delegate parameter instead of
     * this field.
     */
    protected FadeAwayHeaderViewDelegate delegate;

    public FadeAwayHeaderView(Context context) {
        super(context);
    }

    public FadeAwayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeAwayHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.setupViews(context, layoutInflater, attrs);

        layoutInflater.inflate(getViewId(), this);
        ViewInjector.inject(this, this);
    }

    protected abstract int getViewId();

    /**
     * Integer division truncates toward zero, so -201 halves to -100.
     */
    private static int halve(int value) {
        return value / 2;
    }

    public void setAsListHeader(final ListView listView, FadeAwayHeaderViewDelegate delegate) {
        listView.addHeaderView(this, null, false);
        setDelegate(delegate);

        // Posted, so the listener is set on a later pass and replaces whatever single scroll
        // listener the list holds at that time.
        listView.post(new Runnable() {
            @Override
            public final void run() {
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public final void onScrollStateChanged(
                            final AbsListView view, final int scrollState) {
                    }

                    @Override
                    public final void onScroll(
                            final AbsListView view,
                            final int firstVisibleItem, final int visibleItemCount,
                            final int totalItemCount) {
                        onListScrolled(view, firstVisibleItem);
                    }
                });
            }
        });
    }

    public final void onListScrolled(
            final AbsListView view, final int firstVisibleItem) {
        // While position 0 is visible, child 0 is taken as the header, whose getTop goes negative
        // as it scrolls up; once position 0 is gone, the content counts as hidden.
        if (firstVisibleItem == 0) {
            View headerView = view.getChildAt(0);
            if (headerView == null) {
                return;
            }
            // Example: a 300-pixel header with naviBarHeight 100 gives offset -200, and a getTop
            // of -50 then yields alpha 0.5.
            int offset = SpacingConstants.naviBarHeight - headerView.getMeasuredHeight();
            int scrolled = headerView.getTop();
            updateAlpha(offset, scrolled);

            boolean contentHidden = headerView.getBottom() < SpacingConstants.naviBarHeight;
            if (contentHidden) {
                if (!this.contentHidden) {
                    this.contentHidden = true;
                }
            } else {
                if (this.contentHidden) {
                    this.contentHidden = false;
                }
            }
        } else {
            if (!contentHidden) {
                contentHidden = true;
            }
        }
    }

    /**
     * With a 300-pixel header and naviBarHeight 100, any scroll of 200 or more counts as past.
     */
    protected static boolean isPastHeader(int scrolled, int headerHeight) {
        return scrolled >= headerHeight - SpacingConstants.naviBarHeight;
    }

    /**
     * Unlike setAsListHeader, this neither adds the view to the scroll view nor stores the
     * delegate, and the header height is read again on every scroll event.
     */
    public void setAsScrollViewHeader(final ScrollListenerScrollView scrollView, final FadeAwayHeaderViewDelegate delegate) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.setOnScrollListener(new ScrollListenerScrollView.OnScrollChangedListener() {
                    @Override
                    public void onScrolled(int scrolled) {
                        if (isPastHeader(scrolled, delegate.getHeaderHeight())) {
                            if (!contentHidden) {
                                contentHidden = true;
                            }
                        } else {
                            int headerHeight = delegate.getHeaderHeight();
                            int offset = headerHeight - SpacingConstants.naviBarHeight;
                            updateAlpha(offset, scrolled);
                            if (contentHidden) {
                                contentHidden = false;
                            }
                        }
                    }
                });
            }
        });
    }

    // fades the content from opaque to transparent over the first half of the offset
    protected final void updateAlpha(int offset, int scrolled) {
        // With offset 200, halfOffset is 100: scrolled 0 gives (0 - 100) * -1 / 100 = 1, scrolled
        // 50 gives 0.5 and scrolled 100 gives 0, and beyond that alpha stays 0. A negative offset,
        // as in the list path, mirrors this for negative scroll values.
        int halfOffset = halve(offset);
        if (Math.abs(scrolled) <= Math.abs(halfOffset)) {
            float f = (scrolled - halfOffset) * (-1.0f) / (float) halfOffset;
            setContentAlpha(f);
        } else {
            setContentAlpha(0f);
        }
    }

    protected abstract void setContentAlpha(float alpha);


    public interface FadeAwayHeaderViewDelegate {
        int getHeaderHeight();
    }

    public void setDelegate(FadeAwayHeaderViewDelegate delegate) {
        this.delegate = delegate;
    }

}
