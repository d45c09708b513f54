/*
 * YtkLinearLayout subclass whose final, empty init makes the constructors' init call do nothing,
 * so setupViews and applyTheme never run at construction while ratio measuring still works.
 */
package com.zensazo.android.common.layout.aa;

import android.content.Context;
import android.util.AttributeSet;

import com.zensazo.android.common.layout.YtkLinearLayout;

public class AaLinearLayout extends YtkLinearLayout {

    public AaLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AaLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AaLinearLayout(Context context) {
        super(context);
    }

    // Skips the parent's view setup and theming.
    @Override
    public final void init(Context context, AttributeSet attrs) {

    }
}
