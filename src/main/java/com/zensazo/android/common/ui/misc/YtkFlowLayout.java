/*
 * Lays children out from left to right and wraps them onto new lines when the next one would pass
 * the right padding edge. onMeasure does all the placement and stores each child's position in its
 * LayoutParams. onLayout only applies those stored positions, so the two must run in that order
 * over the same children. Each child may override the spacing or force a line break.
 */
package com.zensazo.android.common.ui.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.android.common.theme.ThemePlugin;

import unnamed.RatioHost;
import unnamed.ResourceIds7.StyleableIds;
import unnamed.ThemeUtils;
import unnamed.Themeable;

public class YtkFlowLayout extends ViewGroup implements RatioHost, Themeable {

    /**
     * Per-child data: the XML spacing and break flag, plus the position that onMeasure writes for
     * onLayout.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        // after layout is done, the view shall have this position
        public int positionX;
        public int positionY;

        // horizontalSpacing between this view and its next view
        // -1 if layout shall use the default view spacing
        public int horizontalSpacing = -1;

        // if a view declares 'break_line' as true
        // this view will be the final one on its line
        // and the next view will start a new line
        public boolean breakLine = false;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);

            TypedArray ta = context.obtainStyledAttributes(
                    attrs, StyleableIds.YtkFlowLayout_LayoutParams);
            try {
                // A missing spacing attribute reads as -1, the marker for using the layout's own
                // spacing.
                horizontalSpacing = ta.getDimensionPixelSize(
                        StyleableIds.YtkFlowLayout_LayoutParams_ytkui_layout_horizontal_spacing, -1 );
                breakLine = ta.getBoolean(
                        StyleableIds.YtkFlowLayout_LayoutParams_ytkui_layout_break_line, false );
            } finally {
                ta.recycle();
            }
        }

        /**
         * Params created in code keep the defaults: the layout's spacing and no forced break.
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

    }

    private int horizontalSpacing;
    private int verticalSpacing;

    public YtkFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, LayoutInflater.from(context), attrs);
    }

    public YtkFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, LayoutInflater.from(context), attrs);
    }

    public YtkFlowLayout(Context context) {
        super(context);
        loadAttributes(context, LayoutInflater.from(context), null);
    }

    /**
     * Without an AttributeSet, as in the single-argument constructor, both spacings stay 0.
     */
    protected void loadAttributes(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.YtkFlowLayout);
            try {
                horizontalSpacing = ta.getDimensionPixelSize(
                        StyleableIds.YtkFlowLayout_ytkui_horizontal_spacing, 0);
                verticalSpacing = ta.getDimensionPixelSize(
                        StyleableIds.YtkFlowLayout_ytkui_vertical_spacing, 0);
            } finally {
                ta.recycle();
            }
        }
    }

    /**
     * The setters only store the value, which is first used at the next onMeasure; nothing here
     * requests a new layout.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    // ensures required width or height
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // calculate specs
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
        int sizeConstraint = MeasureSpec.getMode(widthMeasureSpec);
        // Wrapping and breakLine apply only under AT_MOST or EXACTLY; an UNSPECIFIED width puts
        // every child on one line.
        boolean constraintLimit = (sizeConstraint != MeasureSpec.UNSPECIFIED);

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int maxRight = 0;
        int lineHeight = 0;

        int n = getChildCount();
        boolean breakLine = false;
        // Kept outside the loop so that the final line's trailing spacing can be removed after the
        // loop ends.
        int horizontalSpacing = 0;
        for (int i = 0; i < n; i++) {
            View view = getChildAt(i);

            if (view.getVisibility() == View.GONE) {
                continue;
            }

            measureChild(view, widthMeasureSpec, heightMeasureSpec);
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            horizontalSpacing = this.horizontalSpacing;
            // A child spacing of 0 or more wins, while -1 keeps the layout's value.
            if (layoutParams.horizontalSpacing >= 0) {
                horizontalSpacing = layoutParams.horizontalSpacing;
            }
            if (constraintLimit) {
                // breakLine holds the previous visible child's flag, so a child flagged with it
                // ends its line.
                if (breakLine
                        || left + view.getMeasuredWidth() > widthSize) {
                    // Wrapping moves top down by the finished line's height plus verticalSpacing,
                    // and maxRight takes left minus horizontalSpacing, as resolved for this child,
                    // as the finished line's content edge.
                    top += lineHeight + verticalSpacing;
                    // finish the current line first
                    maxRight = Math.max(maxRight, left - horizontalSpacing);
                    // wrap width to the next line
                    left = getPaddingLeft();
                    lineHeight = 0;
                }
            }

            layoutParams.positionX = left;
            layoutParams.positionY = top;

            // Example: width 300, no padding, spacing 10, vertical spacing 8 and three 100x40
            // children. The first two get x 0 and 110 on the first line. The third would end at
            // 320, so it wraps to (0, 48).
            left += view.getMeasuredWidth() + horizontalSpacing;
            lineHeight = Math.max(lineHeight, view.getMeasuredHeight());

            breakLine = layoutParams.breakLine;
        }
        // Closes the last line: in the example above, top becomes 88 and maxRight 210.
        if (n != 0) {
            top += lineHeight;
            maxRight = Math.max(maxRight, left - horizontalSpacing);
        }

        // resolveSize reconciles the content size with the spec, so an EXACTLY 300 width still
        // reports 300 rather than 210.
        int width = maxRight + getPaddingRight();
        int height = top + getPaddingBottom();
        setMeasuredDimension(
                resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            // The stored positions are already relative to this view and include padding, so l and
            // t are not needed.
            view.layout(
                    layoutParams.positionX, layoutParams.positionY,
                    layoutParams.positionX + view.getMeasuredWidth(),
                    layoutParams.positionY + view.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Together with the generate methods, this ensures children carry the flow LayoutParams
        // that onMeasure and onLayout cast to.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(
            ViewGroup.LayoutParams p) {

        // Only width and height are copied, so the spacing and break flag fall back to -1 and
        // false.
        return new LayoutParams(p.width, p.height);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(
            AttributeSet attrs) {

        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public final void applyTheme() {}

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public final boolean isThemeEnabled() {
        return ThemeUtils.isThemeAware(getContext());
    }

}
