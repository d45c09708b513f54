/*
 * Title bar with the same left-tap handling as BackBar but a close drawable as the left default;
 * it extends TitleBar directly.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.BackClickListener;
import unnamed.ResourceIds6;

public class CloseBar extends TitleBar {

    // ------------- Initialization ------------

    public CloseBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CloseBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloseBar(Context context) {
        super(context);
    }

    @Override
    protected final void applyDefaults() {
        super.applyDefaults();

        // Zero means the attribute was absent; a drawable given in XML is kept.
        if (leftDrawableId == 0) {
            leftDrawableId = ResourceIds6.Drawable2.ytknavibar_selector_close;
        }
    }

    @Override
    protected final void bindViews() {
        super.bindViews();

        // Replaces the empty left listener that TitleBar.bindViews installs.
        leftView.setOnClickListener(new BackClickListener(getContext()));
    }
}
