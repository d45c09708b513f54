/*
 * Back bar whose right item is forced to a text button by its defaults.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

public class BackAndTextBar extends BackBar {

    // ------------- Initialization ------------

    public BackAndTextBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackAndTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAndTextBar(Context context) {
        super(context);
    }

    @Override
    protected final void applyDefaults() {
        super.applyDefaults();

        // Set after the attributes are read, so it overrides any XML right mode; with left
        // "drawable" and title "text", TitleBar selects the right-text layout.
        rightMode = "text";
    }
}
