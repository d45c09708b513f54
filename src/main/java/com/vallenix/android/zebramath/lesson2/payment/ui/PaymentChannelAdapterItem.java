/*
 * Checkable row view for one payment channel, showing a logo, a name and a check icon. setupViews
 * inflates the row layout into this view, binds the annotated fields by resource name, then sets
 * the background, horizontal orientation, full-width layout params and padding. setChecked stores
 * the state and swaps the icon, and toggle goes through setChecked so state and icon stay in step.
 */
package com.vallenix.android.zebramath.lesson2.payment.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.R;
import unnamed.InjectView;
import unnamed.SpacingConstants;
import unnamed.ViewInjector;

public class PaymentChannelAdapterItem extends YtkLinearLayout implements Checkable {

    /**
     * Private so the icon changes only through setChecked; logo and name are public for the code
     * that fills in each channel.
     */
    @InjectView(resName = "checked")
    private ImageView checkedIcon;

    @InjectView(resName = "logo")
    public ImageView logoView;

    @InjectView(resName = "name")
    public TextView nameView;

    private boolean checked;

    public PaymentChannelAdapterItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PaymentChannelAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentChannelAdapterItem(Context context) {
        super(context);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        inflater.inflate(R.layout.payment_adapter_pay_channel, this);
        // Must follow the inflate, since the named child views exist only after the layout has
        // been added to this view.
        ViewInjector.inject(this, this);
        setBackgroundResource(R.color.lesson_bg_001);
        setOrientation(HORIZONTAL);
        // The row spans the parent's width and wraps its content height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(SpacingConstants.marginMedium, SpacingConstants.marginMedium,
                SpacingConstants.marginMedium, SpacingConstants.marginMedium);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        checkedIcon.setImageResource(this.checked ? R.drawable.lesson_payment_icon_checked
                : R.drawable.lesson_payment_icon_unchecked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
