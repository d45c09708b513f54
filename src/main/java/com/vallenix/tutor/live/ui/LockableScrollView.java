/*
 * Extends ScrollView with a flag that, when cleared, stops it from intercepting or handling
 * touches, so drags pass through without scrolling. Only touch handling is overridden.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView
{
    /**
     * Starts true in every constructor; only setEnableScrolling changes it.
     */
    private boolean scrollingEnabled;

    public LockableScrollView(Context context)
    {
        super(context);
        scrollingEnabled = true;
    }

    public LockableScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scrollingEnabled = true;
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        scrollingEnabled = true;
    }

    private boolean isScrollingEnabled()
    {
        return this.scrollingEnabled;
    }

    public void setEnableScrolling(boolean enableScrolling)
    {
        this.scrollingEnabled = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if (isScrollingEnabled()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            // Not intercepting lets children keep receiving the drag.
            return  false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (isScrollingEnabled()) {
            return super.onTouchEvent(ev);
        } else {
            // Returning false declines the touch instead of scrolling.
            return false;
        }
    }
}
