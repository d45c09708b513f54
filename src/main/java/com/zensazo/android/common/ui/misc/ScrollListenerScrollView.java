/*
 * Extends ScrollView to report each vertical scroll offset to at most one listener, which
 * setOnScrollListener replaces and null removes.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollListenerScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        public void onScrolled(int scrollTop);
    }

    private OnScrollChangedListener listener;

    public ScrollListenerScrollView(Context context) {
        super(context);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the new top offset t is forwarded, after ScrollView has handled the change; the
        // horizontal and old values are dropped.
        if (null != listener) {
            listener.onScrolled(t);
        }
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }
}
