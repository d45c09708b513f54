/*
 * Narrows SectionTitleView into a compact flow-section title: after the parent's setup it uses
 * smaller text, a fixed height, and no borders or vertical margins, and it themes the title with
 * its own text color.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import unnamed.EmptyViewConfig;
import unnamed.ResourceIds7.ColorIds;
import unnamed.ResourceIds7.DimenIds;

public class FlowSectionTitleView extends SectionTitleView {

    public FlowSectionTitleView(Context context) {
        super(context);
    }

    public FlowSectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowSectionTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.setupViews(context, layoutInflater, attrs);
        unnamed.DimenUtil.setTextSizeRes(titleText, DimenIds.text_12);
        // Both borders become INVISIBLE, so they still take up their space in the layout.
        setBorder(false, false);
        titleText.setHeight(EmptyViewConfig.toPx(28.0f));
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Runs after super.applyTheme, so this color replaces the one the parent set on the title.
        getThemePlugin().setTextColor(titleText, ColorIds.ytkui_text_flow_section);
    }

}
