/*
 * FrameLayout base whose three constructors all call init, which hands a LayoutInflater to the
 * setupViews hook and then calls applyTheme. Theme checks and the theme plugin are delegated to
 * ThemeUtils and ThemePlugin.getInstance.
 */
package com.zensazo.android.common.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.RatioHost;
import unnamed.Themeable;
import unnamed.ThemeUtils;

public class YtkFrameLayout extends FrameLayout implements RatioHost, Themeable {

    @SuppressLint("NewApi")
    public YtkFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs);
    }

    public YtkFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public YtkFrameLayout(Context context) {
        super(context);

        init(context, null);
    }

    /**
     * Runs inside the constructor chain, so a subclass's own field initializers have not run yet
     * when its setupViews override executes.
     */
    protected void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);
        setupViews(context, inflater, attrs);

        applyTheme();
    }

    /**
     * Empty hook; attrs is null when the one-argument constructor was used.
     */
    protected void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {

    }

    @Override
    public final boolean isThemeEnabled() {

        return ThemeUtils.isThemeAware(this.getContext());
    }

    @Override
    public final void applyTheme() {

    }

    public ThemePlugin getThemePlugin() {

        return ThemePlugin.getInstance();
    }
}
