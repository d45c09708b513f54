/*
 * Covers its area with a white panel that shows a tip message and either a retry button or a
 * description line, configured through a TipRetryBundle built with chained setters. setBundle
 * applies the bundle's text and type, and a click on the retry button hides it and calls the
 * bundle's RetryListener. Every setVisibility call restores the retry button from the bundle type,
 * so a button hidden by a click comes back the next time the panel's visibility is set.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.ResourceIds3;
import unnamed.StringResources;
import unnamed.ViewHolder;

public class TipRetryView extends RelativeLayout implements View.OnClickListener {
    protected TipRetryBundle bundle;
    protected TextView tipView;
    protected TextView retryView;

    public TipRetryView(Context context) {
        this(context, null);
    }

    public TipRetryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipRetryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * init runs from the constructor before any subclass fields are initialized, so an override of
     * getLayoutResId must not depend on them. The layout must contain live_tip and live_retry.
     */
    protected void init() {
        inflate(getContext(), getLayoutResId(), this);
        tipView = (TextView) findViewById(ResourceIds3.id.live_tip);
        retryView = (TextView) findViewById(ResourceIds3.id.live_retry);
        retryView.setOnClickListener(this);
        setBackgroundColor(StringResources.getColor(ResourceIds3.color.live_background_white));
        // retryView has to be found before this call because the overridden setVisibility uses it.
        setVisibility(View.GONE);
    }

    protected int getLayoutResId(){
        return ResourceIds3.layout.live_view_tip_retry;
    }

    public void setBundle(TipRetryBundle bundle) {
        // A null bundle is ignored, and the previous bundle stays in effect.
        if (bundle != null) {
            this.bundle = bundle;
            tipView.setText(this.bundle.tip);
            // TYPE_NO_RETRY shows the description and hides the button; any other type does the
            // reverse.
            retryView.setVisibility(this.bundle.type == TipRetryBundle.TYPE_NO_RETRY ? GONE : VISIBLE);
            ViewHolder.of(this)
                    .setText(ResourceIds3.id.live_tip_desc, this.bundle.desc)
                    .setVisibility(ResourceIds3.id.live_tip_desc,
                            this.bundle.type == TipRetryBundle.TYPE_NO_RETRY ? VISIBLE : GONE);
        }
    }

    public TextView getTipView() {
        return tipView;
    }

    public TextView getRetryView() {
        return retryView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds3.id.live_retry && bundle != null && bundle.retryListener != null) {
            // INVISIBLE keeps the button's space, so the layout does not shift while the retry
            // runs.
            hideRetry();
            bundle.retryListener.onRetry();
        }
    }

    protected void hideRetry() {
        retryView.setVisibility(INVISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {

        // 如果是无重试，则重试按钮总是隐藏，否则显示重试按钮
        retryView.setVisibility(bundle != null && bundle.type == TipRetryBundle.TYPE_NO_RETRY ? GONE : VISIBLE);
        super.setVisibility(visibility);
    }

    public interface RetryListener {
        void onRetry();
    }

    public static class TipRetryBundle {
        public static final int TYPE_RETRY = 0;
        public static final int TYPE_NO_RETRY = 1;
        /**
         * Stays TYPE_RETRY when setType is never called.
         */
        protected int type = TYPE_RETRY;
        protected String tip;
        protected String desc;
        protected RetryListener retryListener;

        private TipRetryBundle() {
        }

        public static TipRetryBundle create() {
            return new TipRetryBundle();
        }

        public final TipRetryBundle setType(int type) {
            this.type = type;
            return this;
        }

        public final TipRetryBundle setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public final TipRetryBundle setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public final TipRetryBundle setRetryListener(RetryListener retryListener) {
            this.retryListener = retryListener;
            return this;
        }
    }
}
