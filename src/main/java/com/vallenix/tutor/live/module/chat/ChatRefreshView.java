/*
 * Header view for pulling more chat messages: a spinner and a no-more-messages text inflated from
 * a layout, plus a state number that tracks the refresh phase as the pull-to-refresh callbacks
 * arrive.
 */
package com.vallenix.tutor.live.module.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.RefreshCallbacks;
import unnamed.ResourceIds3;

public class ChatRefreshView extends FrameLayout implements RefreshCallbacks {
    private static final String TAG = "ChatRefreshView";
    private TextView noMoreMessageView;
    private ProgressBar progressBar;
    /**
     * 0 before any callback, then 1 after onRefreshing, 2 after onRelease, 3 after onFinish and 4
     * after onComplete; each callback overwrites it whatever the previous value was.
     */
    private int state = 0;

    public ChatRefreshView(Context context) {
        this(context, null);
    }

    public ChatRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this attaches the layout as children, so the finds below search it.
        inflate(getContext(), ResourceIds3.layout.live_view_chat_refresh, this);
        this.progressBar = (ProgressBar) findViewById(ResourceIds3.id.live_chat_refresh_progress);
        this.noMoreMessageView = (TextView) findViewById(ResourceIds3.id.live_chat_no_more_message);
    }

    @Override
    public final void reset() {
        // The spinner shows and the no-more text is hidden.
        this.progressBar.setVisibility(View.VISIBLE);
        this.noMoreMessageView.setVisibility(View.GONE);
    }

    @Override
    public final void onRelease() {
        Log.e(TAG, "refreshing");
        this.state = 2;
    }

    @Override
    public final void onMove(float percent) {
    }

    @Override
    public final void onComplete() {
        Log.e(TAG, "refreshComplete");
        this.state = 4;
    }

    @Override
    public final void onRefreshing() {
        Log.e(TAG, "pullToRefresh");
        this.state = 1;
    }

    @Override
    public final void onFinish() {
        Log.e(TAG, "releaseToRefresh");
        this.state = 3;
    }
}
