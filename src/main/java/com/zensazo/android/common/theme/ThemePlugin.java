package com.zensazo.android.common.theme;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ThemeManager;
import unnamed.ThemeUtils;

/**
 * Applies day or night resources to views according to the theme field.
 */
public class ThemePlugin {

    protected static volatile ThemePlugin instance;

    public enum THEME {
        /**
         * formatResName appends the suffix, e.g. NIGHT turns "bg" into "bg_night".
         */
        DAY(""),
        NIGHT("_night")
        ;

        private String resSuffix;

        THEME(String resSuffix) {
            this.resSuffix = resSuffix;
        }

        public final String formatResName(String name) {
            return name + this.resSuffix;
        }

        /**
         * True for every theme whose suffix differs from DAY's, which here means only NIGHT.
         */
        public final boolean hasResSuffix() {
            return !this.resSuffix.equals(THEME.DAY.resSuffix);
        }
    }


    public static ThemePlugin getInstance() {
        if (instance == null) {
            synchronized (ThemePlugin.class) {
                if (instance == null) {
                    instance = new ThemePlugin();
                }
            }
        }
        return instance;
    }

    /**
     * Theme is read from ThemeManager's provider, or DAY when no provider is set. It is read only
     * here, so later changes apply only if theme is assigned directly.
     */
    protected ThemePlugin() {
        ThemeManager themeManager = ThemeManager.getInstance();
        this.theme = (themeManager.provider == null) ? THEME.DAY : themeManager.provider.getTheme();
    }

    /* ---------- Public Access Methods ----------*/
    public THEME theme;

    public final THEME getTheme() {
        return this.theme;
    }

    /**
     * Each setter resolves id for the current theme and returns this for chaining.
     */
    public final ThemePlugin setBackground(View target, int id) {
        return this.setBackgroundInternal(target.getContext(), target, id);
    }

    public final ThemePlugin setBackgroundAlt(View target, int id) {
        return this.setBackgroundAltInternal(target.getContext(), target, id);
    }

    /** setBackgroundAlt under the name the navigation bars use: id is a color resource. */
    public final ThemePlugin setBackgroundColor(View target, int id) {
        return setBackgroundAlt(target, id);
    }

    /** setBackground under the name the navigation bars use: id is a drawable resource. */
    public final ThemePlugin setBackgroundDrawable(View target, int id) {
        return setBackground(target, id);
    }

    public final ThemePlugin setTextColor(TextView target, int id) {
        return this.setTextColorInternal(target.getContext(), target, id);
    }

    public final ThemePlugin setImageResource(ImageView target, int id) {
        return this.setImageResourceInternal(target.getContext(), target, id);
    }

    public final ThemePlugin setAlpha(View target) {
        return this.setAlphaInternal(target.getContext(), target);
    }

    /** setBackground under the name the dialogs use: id is a drawable resource. */
    public final ThemePlugin applyStyle(View target, int id) {
        return setBackground(target, id);
    }

    /** setTextColor under the name the dialogs use: id is a color resource. */
    public final ThemePlugin applyStyle(TextView target, int id) {
        return setTextColor(target, id);
    }

    /** setBackgroundAlt under the name the dialogs use: id is a color resource. */
    public final ThemePlugin applyBackground(View target, int id) {
        return setBackgroundAlt(target, id);
    }

    /** setBackgroundAlt under the name the list views use: id is a color resource. */
    public final ThemePlugin applyBackgroundColor(View target, int id) {
        return setBackgroundAlt(target, id);
    }

    /** setBackground under the name the list views use: id is a drawable resource. */
    public final ThemePlugin applyBackgroundDrawable(View target, int id) {
        return setBackground(target, id);
    }

    /* ---------- Internal Methods ---------- */
    private ThemePlugin setBackgroundInternal(Context context, View target, int id) {
        target.setBackgroundResource(ThemeUtils.getThemedDrawableId(context, this.theme, id));
        return this;
    }

    /**
     * Resolves id as a color resource, unlike setBackground, which resolves a drawable.
     */
    private ThemePlugin setBackgroundAltInternal(Context context, View target, int id) {
        target.setBackgroundResource(ThemeUtils.getThemedColorResId(context, this.theme, id));
        return this;
    }

    private ThemePlugin setTextColorInternal(Context context, TextView target, int id) {
        target.setTextColor(ThemeUtils.getThemedColorStateList(context, this.theme, id));
        return this;
    }

    public final ThemePlugin setImageResourceInternal(Context context, ImageView target, int id) {
        target.setImageResource(ThemeUtils.getThemedDrawableId(context, this.theme, id));
        return this;
    }

    /**
     * Alpha depends only on the context, not on the theme field.
     */
    private ThemePlugin setAlphaInternal(Context context, View target) {
        target.setAlpha(ThemeUtils.getThemedAlpha(context));
        return this;
    }
}
