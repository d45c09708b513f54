/*
 * Back bar with a text right button and a toggle title.
 */
package com.zensazo.android.common.navibar;

import android.content.Context;
import android.util.AttributeSet;

public class ToggleBackAndTextBar extends BackBar {

    /* ---------------------------------------- */
    /* ----------- Initialization ----------- */
    /* ---------------------------------------- */

    public ToggleBackAndTextBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ToggleBackAndTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleBackAndTextBar(Context context) {
        super(context);
    }

    @Override
    protected final void applyDefaults() {
        super.applyDefaults();

        rightMode = "text";
        // Forced after the attributes are read. With the left defaulting to "drawable", these
        // select the toggle right-text layout, and bindViews makes the title a toggle.
        titleMode = "toggle";
    }
}
