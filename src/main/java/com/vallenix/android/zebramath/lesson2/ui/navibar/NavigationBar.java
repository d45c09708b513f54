/*
 * Builds a navigation bar inside a RelativeLayout. parseAttributes reads view ids, background,
 * title colour and a divider flag from the lesson_NavigationBar styleable. setupViews then
 * inflates the subclass layout, finds the left, right and title views by those ids, positions them
 * for the current orientation and styles them. Subclasses supply the layout through getLayoutId
 * and finish wiring in bindListeners, which runs last, once every view reference is set.
 * setupViews reads fields that parseAttributes fills, so parseAttributes has to run first.
 */
package com.vallenix.android.zebramath.lesson2.ui.navibar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.R;
import unnamed.ViewUtils4;

/**
 * 导航栏，可以加左图标，右图标和中间的标题。
 */
public abstract class NavigationBar extends YtkRelativeLayout {
    /**
     * Resource ids read from XML. Each one falls back to a default id or colour when its attribute
     * is absent.
     */
    private int leftViewId;
    private int rightViewId;
    protected int titleViewId;
    private int backgroundId;
    protected int titleColorId;
    private boolean showBottomDivider;

    /**
     * Stays null when the id is 0 or the inflated layout has no view with that id. The code in
     * this class checks for null before using these views.
     */
    protected View leftView;
    protected View rightView;
    protected View titleView;
    private View bottomDivider;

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
        inflater.inflate(getLayoutId(), this, true);

        // In portrait the left view sits at the parent's left edge, centred vertically. In
        // landscape it is pinned to the top and centred horizontally instead. The cast works
        // because the view was inflated into this RelativeLayout.
        if (leftViewId != 0) {
            leftView = findViewById(leftViewId);
            if (leftView != null) {
                LayoutParams lp = (LayoutParams) leftView.getLayoutParams();
                lp.addRule(ViewUtils4.isPortrait(getContext()) ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_TOP, TRUE);
                lp.addRule(ViewUtils4.isPortrait(getContext()) ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.CENTER_HORIZONTAL, TRUE);
                leftView.setLayoutParams(lp);
            }
        }
        if (rightViewId != 0) {
            rightView = findViewById(rightViewId);
            if (rightView != null) {
                LayoutParams lp = (LayoutParams) rightView.getLayoutParams();
                lp.addRule(ViewUtils4.isPortrait(getContext()) ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
                lp.addRule(ViewUtils4.isPortrait(getContext()) ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.CENTER_HORIZONTAL, TRUE);
                rightView.setLayoutParams(lp);
            }
        }
        // The title is only centred along the bar's axis. Its position across the bar comes from
        // the layout file.
        if (titleViewId != 0) {
            titleView = findViewById(titleViewId);
            if (titleView != null) {
                LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
                lp.addRule(ViewUtils4.isPortrait(getContext()) ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.CENTER_VERTICAL, TRUE);
                titleView.setLayoutParams(lp);
            }
        }

        if (showBottomDivider) {
            bottomDivider = new View(getContext());
            // A one-pixel line across the full width, aligned to the bottom edge.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
            bottomDivider.setLayoutParams(lp);
            addView(bottomDivider);
        }

        setBackgroundResource(backgroundId);
        // titleColorId is a resource id, resolved here to a single colour for any TextView title.
        if (titleView != null && titleView instanceof TextView) {
            ((TextView) titleView).setTextColor(getResources().getColor(titleColorId));
        }
        if (bottomDivider != null) {
            bottomDivider.setBackgroundResource(R.color.lesson_bg_010);
        }
        bindListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void bindListeners();

    /**
     * Reads only the attributes shared by every bar. A subclass that overrides this calls it
     * first, then reads its own values from the same styleable.
     */
    @Override
    public void parseAttributes(AttributeSet attrs) {
        super.parseAttributes(attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.lesson_NavigationBar, 0, 0);
        leftViewId = a.getResourceId(R.styleable.lesson_NavigationBar_navibarLeft, R.id.ytknavibar_left);
        rightViewId = a.getResourceId(R.styleable.lesson_NavigationBar_navibarRight, R.id.ytknavibar_right);
        titleViewId = a.getResourceId(R.styleable.lesson_NavigationBar_navibarTitle, R.id.ytknavibar_title);
        backgroundId = a.getResourceId(R.styleable.lesson_NavigationBar_navibarBackgroundColor, R.color.lesson_bg_001);
        titleColorId = a.getResourceId(R.styleable.lesson_NavigationBar_navibarTitleColor, R.color.lesson_text_007);
        showBottomDivider = a.getBoolean(R.styleable.lesson_NavigationBar_navibarShowBottomDivider, true);
        a.recycle();
    }
}
