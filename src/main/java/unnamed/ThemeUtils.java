/*
 * Applies themes to view trees and maps resource IDs to theme-specific variants, but only when the
 * Context implements Themeable and reports the theme enabled. applyThemeToView walks a view
 * hierarchy depth first and calls applyTheme on each Themeable view. The resource helpers take the
 * current theme from ThemePlugin when none is passed, rename the resource through the theme, look
 * up the new name, and fall back to the original ID. getThemedAlpha yields 0.5 for any theme other
 * than DAY in a theme-aware context.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.theme.ThemePlugin;

/**
 * 主题样式
 * 1. 控件是否开启夜间模式
 */
public abstract class ThemeUtils {

    public static boolean isThemeAware(Object obj) {
        // Both conditions must hold. A Themeable whose isThemeEnabled returns false gives false,
        // and so does any object that is not Themeable.
        if (obj instanceof Themeable && ((Themeable) obj).isThemeEnabled()) {
            return true;
        }
        return false;
    }

    public static void applyThemeRecursively(View view) {
        applyThemeToView(view.getContext(), view);
    }

    public static void applyThemeToDialog(Context context, Dialog dialog) {
        applyThemeToView(context, dialog.getWindow().getDecorView());
    }

    public static void applyThemeToView(Context context, View view) {
        // The same context is passed down every level, so one false result here skips the whole
        // tree.
        if (!isThemeAware(context)) {
            return;
        }
        // A parent is themed before any of its children is visited.
        if (view instanceof Themeable) {
            ((Themeable) view).applyTheme();
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            // The child count is read once, so applyTheme must not add or remove children during
            // the walk.
            for (int i = 0; i < count; i++) {
                View child = vg.getChildAt(i);
                applyThemeToView(context, child);
            }
        }
    }

    /**
     * 获取指定主题的drawable
     */
    public static int getThemedDrawableId(Context context, ThemePlugin.THEME theme, int id) {
        return resolveThemeResource(context, theme, "drawable", id);
    }

    /**
     * 获取当前主题的颜色资源ID
     */
    public static int getThemedColorId(Context context, int id) {
        return getThemedColorResId(context, ThemePlugin.getInstance().getTheme(), id);
    }

    public static int getThemedColorResId(Context context, ThemePlugin.THEME theme, int id) {
        return resolveThemeResource(context, theme, "color", id);
    }

    public static int getThemedColor(Context context, int id) {
        int resId = getThemedColorResId(context, ThemePlugin.getInstance().getTheme(), id);
        return context.getResources().getColor(resId);
    }

    public static ColorStateList getThemedColorStateList(Context context, ThemePlugin.THEME theme, int id) {
        int resId = getThemedColorResId(context, theme, id);
        return context.getResources().getColorStateList(resId);
    }

    /**
     * 返回主题的ID对应的值。若主题ID未提供对应的资源，则退化为通用的版本
     */
    private static int resolveThemeResource(Context context, ThemePlugin.THEME theme, String assetsType, int id) {
        int resolvedId = id;
        try {
            // A zero ID, a theme without a resource suffix, or a context that is not theme-aware
            // keeps the original ID.
            if (id != 0 && theme.hasResSuffix() && isThemeAware(context)) {
                String name = context.getResources().getResourceName(id);
                name = theme.formatResName(name);
                // getIdentifier returns 0 when no resource has the renamed name, so the generic
                // resource is kept. An exception, for example from getResourceName on an unknown
                // ID, also leaves the original ID.
                int newId = context.getResources().getIdentifier(name, assetsType, context.getPackageName());
                if (newId != 0) {
                    resolvedId = newId;
                }
            }
        } catch (Exception e) {
            // nothing
        }
        return resolvedId;
    }

    /**
     * 获取对应主题的alpha值
     */
    public static float getThemedAlpha(Context context) {
        return resolveAlpha(context, ThemePlugin.getInstance().getTheme());
    }

    /**
     * 根据主题，确定alpha值
     */
    private static float resolveAlpha(Context context, ThemePlugin.THEME theme) {
        if (isThemeAware(context)) {
            // For example, a theme-aware context under any theme other than DAY gets 0.5, which
            // draws at half opacity.
            return theme == ThemePlugin.THEME.DAY ? 1.0f : 0.5f;
        }
        return 1.0f;
    }

}
