/*
 * Title bar whose left view defaults to a back drawable and whose left tap is handled by a
 * BackClickListener.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BackClickListener;
import unnamed.ResourceIds6;

public class BackBar extends TitleBar {

    public BackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackBar(Context context) {
        super(context);
    }

    /* (non-Javadoc)
     * @see TitleBar#applyDefaults()
     */
    @Override
    protected void applyDefaults() {
        super.applyDefaults();

        // Fills the drawable only when no ytknavibarLeftDrawable attribute was given, so an XML
        // value still wins.
        if (leftDrawableId == 0) {
            leftDrawableId = ResourceIds6.Drawable2.ytknavibar_selector_back;
        }
    }

    /* (non-Javadoc)
     * @see TitleBar#bindViews()
     */
    @Override
    protected void bindViews() {
        super.bindViews();

        // Set after TitleBar.bindViews, so it replaces the empty listener attached there.
        leftView.setOnClickListener(new BackClickListener(getContext()));
    }
}
