/*
 * Variant of TipRetryView that supplies a horizontal layout and shows that layout's progress bar
 * whenever the retry control is hidden.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds3;

public class HorizontalTipRetryView extends TipRetryView {
    private View progressBar;

    public HorizontalTipRetryView(Context context) {
        super(context);
    }

    public HorizontalTipRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalTipRetryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void init() {
        super.init();
        progressBar = findViewById(ResourceIds3.id.live_progress_bar);
    }

    /**
     * Overrides the layout resource the base class uses.
     */
    @Override
    protected int getLayoutResId() {
        return ResourceIds3.layout.live_view_tip_retry_horizontal;
    }

    @Override
    protected final void hideRetry() {
        super.hideRetry();
        // After the base behaviour runs, the progress bar is made visible, but only if the layout
        // contains one.
        if (progressBar != null) {
            progressBar.setVisibility(VISIBLE);
        }
    }
}
