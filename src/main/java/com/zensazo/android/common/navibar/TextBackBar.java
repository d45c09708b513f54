package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BackClickListener;

/**
 * Title bar with text on both sides; the left text acts as back.
 */
public class TextBackBar extends TitleBar {

    public TextBackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextBackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextBackBar(Context context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see TitleBar#applyDefaults()
     */
    @Override
    protected final void applyDefaults() {
        super.applyDefaults();

        // Set after XML parsing, so attribute modes are overridden; with a text title this selects
        // the left-right-text layout.
        leftMode = "text";
        rightMode = "text";
    }

    /* (non-Javadoc)
     * @see TitleBar#bindViews()
     */
    @Override
    protected final void bindViews() {
        super.bindViews();

        // Replaces the left listener set by super.bindViews.
        leftView.setOnClickListener(new BackClickListener(getContext()));
    }
}
