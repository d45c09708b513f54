/*
 * LinearLayout base that, like the other Ytk layouts, runs init from each constructor to call
 * setupViews and then applyTheme, and can optionally force its height from its width through an
 * AspectRatio.
 */
package com.zensazo.android.common.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.RatioHost;
import unnamed.Themeable;
import unnamed.ThemeUtils;

public class YtkLinearLayout extends LinearLayout implements RatioHost, Themeable {

    private AspectRatio ratio;

    @SuppressLint("NewApi")
    public YtkLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public YtkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public YtkLinearLayout(Context context) {
        super(context);

        init(context, null);
    }

    /**
     * Called from every constructor, so overrides run before a subclass's field initializers;
     * LoadMoreView relies on this by null-checking its field in applyTheme.
     */
    protected void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);
        setupViews(context, inflater, attrs);

        applyTheme();
    }

    protected void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {

    }

    @Override
    public final boolean isThemeEnabled() {

        return ThemeUtils.isThemeAware(this.getContext());
    }

    @Override
    public void applyTheme() {

    }

    public ThemePlugin getThemePlugin() {

        return ThemePlugin.getInstance();
    }

    /**
     * Takes effect on the next measure pass; null turns ratio measuring off.
     */
    public void setRatio(AspectRatio ratio) {

        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The first pass is needed because AspectRatio reads getMeasuredWidth; the second pass
        // fixes both sides, so width 400 at ratio 0.5 ends measured as 400 by 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio != null) {
            int[] specs = ratio.measure(this);
            super.onMeasure(specs[0], specs[1]);
        }
    }
}
