/*
 * YtkRelativeLayout subclass whose final, empty init makes construction skip setupViews, so
 * attributesParsed stays false and parseAttributes instead runs for each inflated child through
 * generateLayoutParams.
 */
package com.zensazo.android.common.layout.aa;

import android.content.Context;
import android.util.AttributeSet;

import com.zensazo.android.common.layout.YtkRelativeLayout;

public class AaRelativeLayout extends YtkRelativeLayout {

    public AaRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AaRelativeLayout(Context context) {
        super(context);
    }

    // Skips the parent's view setup and theming.
    @Override
    public final void init(Context context, AttributeSet attrs) {

    }
}
