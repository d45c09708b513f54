/*
 * Builds a thin divider: a layout whose single child view paints the divider color, inset by left
 * and right margins, over the layout's own background. setupViews reads the color, drawable,
 * background and margin attributes, adds the child and applies the margins. applyTheme then paints
 * both backgrounds through the theme plugin. createDefault sets list colors, a height from a
 * dimension resource and a medium left margin in code.
 */
package com.zensazo.android.common.ui.list;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.EmptyViewConfig;
import unnamed.ResourceIds7;
import unnamed.ResourceIds7.ColorIds;
import unnamed.ResourceIds7.StyleableIds;
import unnamed.SpacingConstants;

public class ListDivider extends YtkLinearLayout {

    public static final int DEFAULT_DIVIDER_COLOR = ColorIds.ytkui_bg_divider;

    private View dividerView;

    /**
     * The color and drawable fields hold resource ids, which the theme plugin resolves, not color
     * values.
     */
    private int dividerColor;
    private int dividerDrawable;
    private int backgroundColor;
    private int marginLeft;
    private int marginRight;


    public ListDivider(Context context) {
        super(context);
    }


    public ListDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ListDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public final void setupViews(
            Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.setupViews(context, layoutInflater, attributeSet);

        TypedArray ta = context.obtainStyledAttributes(
                attributeSet,
                StyleableIds.YtkUiListDivider,
                0, 0);
        dividerColor = ta.getResourceId(
                StyleableIds.YtkUiListDivider_ytkuiListDividerColor, DEFAULT_DIVIDER_COLOR);
        // Zero means no drawable, and applyTheme then uses the color alone.
        dividerDrawable = ta.getResourceId(
                StyleableIds.YtkUiListDivider_ytkuiListDividerDrawable, 0);
        backgroundColor = ta.getResourceId(
                StyleableIds.YtkUiListDivider_ytkuiListDividerBackgroundColor, 0);
        marginLeft = ta.getDimensionPixelSize(
                StyleableIds.YtkUiListDivider_ytkuiListDivderMarginLeft, 0);
        marginRight = ta.getDimensionPixelSize(
                StyleableIds.YtkUiListDivider_ytkuiListDividerMarginRight, 0);
        ta.recycle();

        dividerView = new View(context);
        // Both dimensions match the parent, so the divider's own height sets the thickness of the
        // line.
        addView(dividerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Margins can only be applied once the child is added. The cast in applyMargins needs the
        // margin-capable params that LinearLayout substitutes for the plain ones passed to
        // addView.
        applyMargins();
    }


    private void applyMargins() {
        MarginLayoutParams mlp = (MarginLayoutParams) dividerView.getLayoutParams();
        mlp.leftMargin = marginLeft;
        mlp.rightMargin = marginRight;
        dividerView.setLayoutParams(mlp);
    }


    @NonNull
    public final ListDivider setMarginLeft(int marginLeft) {
        // Applies the margin at once and returns this so calls can be chained.
        this.marginLeft = marginLeft;
        applyMargins();
        return this;
    }


    @Override
    public final void applyTheme() {
        getThemePlugin().applyBackgroundColor(dividerView, dividerColor);

        // Because it is set after the color, a drawable replaces the color as the child's
        // background.
        if (dividerDrawable != 0) {
            getThemePlugin().applyBackgroundDrawable(dividerView, dividerDrawable);
        }

        getThemePlugin().applyBackgroundColor(this, backgroundColor);
    }


    public static ListDivider createDefault(Context context) {
        ListDivider result = new ListDivider(context);
        result.dividerColor = ColorIds.ytkui_bg_divider_list;
        // The fields are overwritten after construction and then applied straight away to the
        // child and to the layout.
        result.getThemePlugin().applyBackgroundColor(result.dividerView, result.dividerColor);

        result.backgroundColor = ColorIds.ytkui_bg_list;
        result.getThemePlugin().applyBackgroundColor(result, result.backgroundColor);

        // The height comes from a dimension resource in pixels, and the width fills the parent.
        int height = context.getResources().getDimensionPixelSize(ResourceIds7.DimenIds.ytkui_divider_height);
        result.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

        result.setMarginLeft(SpacingConstants.marginMedium);
        return result;
    }
}
