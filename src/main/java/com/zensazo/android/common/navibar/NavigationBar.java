/*
 * Base layout for the navigation bars. parseAttributes reads the ids of the left, right and title
 * views, the theme colors and the divider flag. setupViews then inflates the subclass layout into
 * this bar, positions those views by orientation, optionally adds a bottom divider and finally
 * calls the subclass bindViews. applyTheme colors the bar, a TextView title and the divider from
 * the stored resource ids. A view field stays null when its id is zero or is absent from the
 * layout, so later code checks it before use.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.ResourceIds6;
import unnamed.ViewUtils4;

public abstract class NavigationBar extends YtkRelativeLayout {

    // -------------- Views --------------

    private int leftId;
    /**
     * Read in parseAttributes; setupViews looks up a view only when its id is non-zero.
     */
    private int rightId;
    protected int titleId;

    /**
     * Assigned in setupViews and null when not found; subclasses read these in bindViews and
     * applyTheme.
     */
    protected View leftView;
    protected View rightView;
    protected View titleView;

    private View dividerView;

    // ------------- Theme ------------

    private int backgroundColorId;
    protected int titleColorId;
    /**
     * Defaults to true when the attribute is absent.
     */
    private boolean showBottomDivider;

    // ------------- Initialization ------------

    protected abstract int getLayoutId();

    /**
     * Called last in setupViews, once the views are found and positioned.
     */
    protected abstract void bindViews();

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar(Context context) {
        super(context);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);

        // Attaches the layout's children directly to this bar, so the lookups below and the
        // RelativeLayout rules apply to them.
        inflater.inflate(getLayoutId(), this, true);

        // Set RelativeLayout rules according to the orientation.
        if (leftId != 0 && (leftView = findViewById(leftId)) != null) {
            LayoutParams lp = (LayoutParams) leftView.getLayoutParams();
            // When ViewUtils4.isPortrait is true, the left view sits at the parent's left,
            // vertically centered. Otherwise it sits at the top, horizontally centered.
            lp.addRule(ViewUtils4.isPortrait(getContext()) ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            lp.addRule(ViewUtils4.isPortrait(getContext()) ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            leftView.setLayoutParams(lp);
        }

        if (rightId != 0 && (rightView = findViewById(rightId)) != null) {
            LayoutParams lp = (LayoutParams) rightView.getLayoutParams();
            // Mirrors the left view: the right edge when portrait, the bottom edge otherwise.
            lp.addRule(ViewUtils4.isPortrait(getContext()) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.addRule(ViewUtils4.isPortrait(getContext()) ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            rightView.setLayoutParams(lp);
        }

        if (titleId != 0 && (titleView = findViewById(titleId)) != null) {
            LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
            lp.addRule(ViewUtils4.isPortrait(getContext()) ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            titleView.setLayoutParams(lp);
        }

        // Added after inflation, so it is the last child, pinned to the bottom across the full
        // width.
        if (showBottomDivider) {
            dividerView = new View(getContext());
            LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils4.getDimenPixelSize(ResourceIds6.Dimen.ytkui_divider_height));
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            dividerView.setLayoutParams(rlp);
            addView(dividerView);
        }

        bindViews();
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds6.Styleable.YtkNavigationBar, 0, 0);

        leftId = a.getResourceId(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarLeft, ResourceIds6.Id.ytknavibar_left);
        rightId = a.getResourceId(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarRight, ResourceIds6.Id.ytknavibar_right);
        titleId = a.getResourceId(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarTitle, ResourceIds6.Id.ytknavibar_title);

        backgroundColorId = a.getResourceId(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarBackgroundColor, ResourceIds6.Color2.ytknavibar_bg);
        titleColorId = a.getResourceId(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarTitleColor, ResourceIds6.Color2.ytknavibar_text_title);
        showBottomDivider = a.getBoolean(ResourceIds6.Styleable.YtkNavigationBar_ytknavibarShowBottomDivider, true);

        // Recycled once all values are read; the array must not be used afterwards.
        a.recycle();
    }

    // ------------- Theme management ------------

    @Override
    public void applyTheme() {
        super.applyTheme();

        getThemePlugin().setBackgroundColor(this, backgroundColorId);

        if (titleView != null && titleView instanceof TextView) {
            getThemePlugin().setTextColor((TextView) titleView, titleColorId);
        }

        if (dividerView != null) {
            getThemePlugin().setBackgroundColor(dividerView, ResourceIds6.Color2.ytkui_border_section);
        }
    }
}
