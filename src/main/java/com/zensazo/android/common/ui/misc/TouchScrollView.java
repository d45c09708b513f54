/*
 * A ScrollView whose touch interception can be vetoed by a pluggable TouchInterceptor, which is
 * consulted on each onInterceptTouchEvent call.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class TouchScrollView extends ScrollView {

    public static abstract class TouchInterceptor {
        public abstract boolean shouldIntercept(MotionEvent event);
    }

    /**
     * Static setter that stores the interceptor on the given view and returns the same
     * interceptor; passing null restores plain ScrollView behaviour.
     */
    public static TouchInterceptor setTouchInterceptor(TouchScrollView view, TouchInterceptor touchInterceptor) {
        view.touchInterceptor = touchInterceptor;
        return touchInterceptor;
    }

    private TouchInterceptor touchInterceptor;

    public TouchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When shouldIntercept returns true, this view declines to intercept and leaves the event
        // with its children; otherwise ScrollView decides.
        if (touchInterceptor != null && touchInterceptor.shouldIntercept(ev)) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

}
