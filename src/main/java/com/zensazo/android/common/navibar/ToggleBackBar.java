/*
 * Back bar whose title is forced into toggle mode.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleBackBar extends BackBar {


    // ------------- Initialization ------------

    public ToggleBackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ToggleBackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleBackBar(Context context) {
        super(context);
    }

    @Override
    protected final void applyDefaults() {
        super.applyDefaults();

        // With left and right at "drawable", no layout branch matches and the default layout is
        // used. A right mode of "text" from XML selects the toggle right-text layout.
        titleMode = "toggle";
    }
}
