/*
 * Adds an optional aspect-ratio constraint to a RelativeLayout. After a normal measure, a set
 * AspectRatio computes new measure specs from this view, and the layout measures again with them.
 */
package com.vallenix.android.zebramath.lesson2.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zensazo.android.common.layout.AspectRatio;

import unnamed.RatioHost;

public class YtkRelativeLayout extends RelativeLayout implements RatioHost {

    /**
     * Set to true only when the view was created with an AttributeSet.
     */
    private boolean hasAttributes = false;

    private AspectRatio aspectRatio;

    public YtkRelativeLayout(final Context context) {
        super(context);
        init(context, null);
    }

    public YtkRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YtkRelativeLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(final Context context, final AttributeSet attrs) {
        LayoutInflater.from(context);
        parseAttributes(attrs);
    }

    private void parseAttributes(final AttributeSet attrs) {
        if (attrs != null) {
            hasAttributes = true;
        }
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(final AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    /**
     * Takes effect on the next measure pass. Passing null returns the view to plain RelativeLayout
     * measuring.
     */
    public void setRatio(final AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The plain pass runs first, so the view has a measured size before aspectRatio.measure is
        // given this view. result[0] and result[1] are then used as the width and height specs of
        // a second pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio != null) {
            int[] result = aspectRatio.measure(this);
            super.onMeasure(result[0], result[1]);
        }
    }
}
