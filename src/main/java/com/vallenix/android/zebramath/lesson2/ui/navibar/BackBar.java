/*
 * Title bar whose left button defaults to a back drawable. In place of the delegate's left-click
 * handling, it gets a BackClickListener built from the view's context.
 */
package com.vallenix.android.zebramath.lesson2.ui.navibar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.R;
import unnamed.BackClickListener;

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

    @Override
    protected final void onAttributesRead() {
        super.onAttributesRead();
        // Zero means the XML gave no left drawable, so an explicit drawable always keeps priority
        // over the back icon.
        if (leftDrawableId == 0) {
            leftDrawableId = R.drawable.lesson_selector_navibar_back;
        }
    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
        leftView.setOnClickListener(new BackClickListener(getContext()));
    }
}
