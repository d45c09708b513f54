/*
 * RelativeLayout base with the same constructor-driven init, setupViews and applyTheme sequence
 * and optional AspectRatio remeasuring as the linear variant, plus a parseAttributes hook for
 * subclasses that read attributes.
 */
package com.zensazo.android.common.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.RatioHost;
import unnamed.Themeable;
import unnamed.ThemeUtils;

public class YtkRelativeLayout extends RelativeLayout implements RatioHost, Themeable {

    private AspectRatio ratio;
    /**
     * Records whether parseAttributes already ran with this layout's own attributes during
     * construction.
     */
    private boolean attributesParsed = false;

    public YtkRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public YtkRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public YtkRelativeLayout(Context context) {
        super(context);

        init(context, null);
    }

    protected void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);
        setupViews(context, inflater, attrs);

        applyTheme();
    }

    protected void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {

        // With no attrs, as from the one-argument constructor, the flag stays false and parsing
        // waits for generateLayoutParams.
        if (attrs != null) {
            attributesParsed = true;
            parseAttributes(attrs);
        }
    }

    protected void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {

        // Inflation calls this once per child with that child's attributes, so while the flag is
        // false parseAttributes runs again for every child.
        if (!attributesParsed) {
            parseAttributes(attrs);
        }
        return super.generateLayoutParams(attrs);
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

    public void setRatio(AspectRatio ratio) {

        this.ratio = ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measures once so AspectRatio can read the measured width, then remeasures with the exact
        // pair it returns.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio != null) {
            int[] specs = ratio.measure(this);
            super.onMeasure(specs[0], specs[1]);
        }
    }
}
