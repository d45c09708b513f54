/*
 * Shows a section header made of a title text between a top and a bottom border. setupViews
 * inflates the layout, injects the three views, then reads the text, border visibility and section
 * height from XML attributes and applies them. setText, setSectionHeight and setBorder later
 * change one setting and re-apply it. Because they touch the injected views, they need setupViews
 * to have run.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.InjectView;
import unnamed.ResourceIds7.ColorIds;
import unnamed.ResourceIds7.DimenIds;
import unnamed.ResourceIds7.LayoutIds;
import unnamed.ResourceIds7.StyleableIds;
import unnamed.StringUtils;
import unnamed.ViewInjector;
import unnamed.ViewUtils4;

public class SectionTitleView extends YtkLinearLayout {

    @InjectView(resName="ytkui_title_text")
    protected TextView titleText;
    @InjectView(resName="ytkui_border_top")
    protected View topBorder;
    @InjectView(resName="ytkui_border_bottom")
    protected View bottomBorder;

    private String text;
    private boolean borderTopVisible;
    private boolean borderBottomVisible;
    /**
     * Gap in pixels placed below the top border when there is no title; it defaults to the
     * ytkui_margin_section_split dimension.
     */
    private int sectionHeight;

    public SectionTitleView(Context context) {
        super(context);
    }

    public SectionTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(String text) {
        this.text = text;
        updateText();
    }

    public void setSectionHeight(int sectionHeight) {
        this.sectionHeight = sectionHeight;
        updateText();
    }

    public void setBorder(boolean borderTopVisible, boolean borderBottomVisible) {
        this.borderTopVisible = borderTopVisible;
        this.borderBottomVisible = borderBottomVisible;
        updateBorders();
    }

    @Override
    public void setupViews(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.setupViews(context, layoutInflater, attrs);
        // The children are inflated before ViewInjector.inject fills the annotated fields from
        // them.
        layoutInflater.inflate(LayoutIds.ytkui_view_section_title, this, true);
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);

        // Missing attributes fall back to null text, both borders visible, and the dimension
        // default for the height.
        TypedArray ta = context.obtainStyledAttributes(
                attrs, StyleableIds.YtkUiSectionTitleView, 0, 0);
        text = ta.getString(
                StyleableIds.YtkUiSectionTitleView_ytkuiSectionText);
        borderTopVisible = ta.getBoolean(
                StyleableIds.YtkUiSectionTitleView_ytkuiSectionBorderTop, true);
        borderBottomVisible = ta.getBoolean(
                StyleableIds.YtkUiSectionTitleView_ytkuiSectionBorderBottom, true);
        sectionHeight = ta.getDimensionPixelSize(
                StyleableIds.YtkUiSectionTitleView_ytkuiSectionHeight,
                ViewUtils4.getDimenPixelSize(DimenIds.ytkui_margin_section_split));
        ta.recycle();

        updateText();
        updateBorders();
    }

    private void updateText() {
        // With no title, the title is GONE and the top border's bottom margin takes sectionHeight,
        // so the section still spans that gap; with a title, the margin returns to 0 and the title
        // shows the text.
        if (StringUtils.isEmpty(this.text)) {
            titleText.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) topBorder.getLayoutParams();
            params.bottomMargin = sectionHeight;
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(text);
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) topBorder.getLayoutParams();
            params.bottomMargin = 0;
        }
    }

    private void updateBorders() {
        // INVISIBLE rather than GONE keeps each hidden border's space in the layout.
        topBorder.setVisibility(borderTopVisible ? View.VISIBLE : View.INVISIBLE);
        bottomBorder.setVisibility(borderBottomVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void applyTheme() {
        // Colors the background, the title and both borders after the parent's theming; subclasses
        // call this first and then replace colors.
        super.applyTheme();
        getThemePlugin().setBackgroundAlt(this, ColorIds.ytkui_bg_section);
        getThemePlugin().setTextColor(titleText, ColorIds.ytkui_text_section);
        getThemePlugin().setBackgroundAlt(topBorder, ColorIds.ytkui_border_section);
        getThemePlugin().setBackgroundAlt(bottomBorder, ColorIds.ytkui_border_section);
    }

}
