/*
 * Frame layout whose content is inflated from lesson_misc_view_referral into itself during
 * setupViews, after which ViewInjector binds its child views.
 */
package com.vallenix.android.zebramath.lesson2.misc.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.zensazo.android.common.layout.YtkFrameLayout;

import unnamed.R;
import unnamed.ViewInjector;

public class ReferralView extends YtkFrameLayout {

    public ReferralView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReferralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferralView(Context context) {
        super(context);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);

        inflater.inflate(R.layout.lesson_misc_view_referral, this);
        ViewInjector.inject(this, this);
    }
}
