/*
 * Draws a plain divider view: every constructor runs init, which applies the theme once by having
 * the shared ThemePlugin instance set this view's background to the ytkui_bg_divider color, and
 * each later applyTheme call repeats that step.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.ResourceIds7.ColorIds;
import unnamed.ThemeUtils;
import unnamed.Themeable;

public class Divider extends View implements Themeable {

    public Divider(Context context) {
        super(context);
        init();
    }

    public Divider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Divider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        getThemePlugin().setBackgroundAlt(this, ColorIds.ytkui_bg_divider);
    }

    /**
     * Reached from the constructors through applyTheme, so an override here runs before any
     * subclass fields are initialised.
     */
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public final boolean isThemeEnabled() {
        return ThemeUtils.isThemeAware(getContext());
    }
}
