/*
 * Back bar with two checkable buttons on the right, taken from its own fixed layout instead of the
 * one TitleBar would choose. After TitleBar and BackBar wire the left, right and title views,
 * bindViews looks up the two buttons and attaches click listeners. setDelegate stores a handler
 * that those listeners read when they fire.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import unnamed.ResourceIds6;

public class BackAndTwoButtonBar extends BackBar {

    // -------------- Views --------------

    private CheckedTextView button1View;
    private CheckedTextView button2View;

    // ------------- Initialization ------------

    public BackAndTwoButtonBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackAndTwoButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAndTwoButtonBar(Context context) {
        super(context);
    }

    @Override
    protected final void applyDefaults() {
        super.applyDefaults();

        // No branch in TitleBar.parseAttributes matches "layout", so its layoutId falls back to
        // the default, which this class ignores through getLayoutId. Because the mode is not
        // "text", TitleBar also skips setting right text and the text color.
        rightMode = "layout";
    }

    @Override
    protected final int getLayoutId() {
        return ResourceIds6.Layout.ytknavibar_view_title_bar_right_two_button;
    }

    @Override
    protected final void bindViews() {
        // Runs the inherited binding first. The lookups below require both ids to exist in this
        // layout as CheckedTextViews, or the casts and listener calls fail.
        super.bindViews();

        button1View = (CheckedTextView) findViewById(ResourceIds6.Id.ytknavibar_right_button1);
        button1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (twoButtonDelegate != null) {
                    BackAndTwoButtonBarDelegate currentDelegate = twoButtonDelegate;
                }
            }
        });
        button2View = (CheckedTextView) findViewById(ResourceIds6.Id.ytknavibar_right_button2);
        button2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (twoButtonDelegate != null) {
                    BackAndTwoButtonBarDelegate currentDelegate = twoButtonDelegate;
                }
            }
        });
    }

    // -------------- Public methods ---------------

    public CheckedTextView getButton1View() {
        return button1View;
    }
    
    public CheckedTextView getButton2View() {
        return button2View;
    }

    // ------------- Event delegate ------------

    public static interface BackAndTwoButtonBarDelegate {
    }

    private BackAndTwoButtonBarDelegate twoButtonDelegate;

    public void setDelegate(BackAndTwoButtonBarDelegate twoButtonDelegate) {
        this.twoButtonDelegate = twoButtonDelegate;
    }

}
