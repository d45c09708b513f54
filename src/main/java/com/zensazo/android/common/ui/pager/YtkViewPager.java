/*
 * Adds nothing to ViewPager but its code and XML constructors, so all behaviour is the support
 * library's own.
 */
package com.zensazo.android.common.ui.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of the common widgets (banners). */
public class YtkViewPager extends ViewPager {
    public YtkViewPager(Context context) {
        super(context);
    }

    public YtkViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
