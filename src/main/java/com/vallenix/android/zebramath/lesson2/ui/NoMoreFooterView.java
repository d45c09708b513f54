/*
 * Shows an end-of-list text footer with 25dp of vertical padding and optional images on both sides
 * of the text. setupViews inflates the layout into the view itself and injects footerText, and
 * every setter forwards to that text view.
 */
package com.vallenix.android.zebramath.lesson2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkFrameLayout;

import unnamed.R;
import unnamed.InjectView;
import unnamed.ViewInjector;
import unnamed.ViewUtils4;

public class NoMoreFooterView extends YtkFrameLayout {
    @InjectView(resName = "nomore_footer_text")
    private TextView footerText;

    @Override
    public final void setupViews(Context context, LayoutInflater layoutInflater,
            AttributeSet attrs) {
        super.setupViews(context, layoutInflater, attrs);
        // Inflating into this and then injecting assigns footerText. The setters depend on this
        // step and would hit a null field before it.
        layoutInflater.inflate(R.layout.lesson_view_no_more_footer, this);
        ViewInjector.inject(this, this);
        setPadding(0, ViewUtils4.dpToPx(25f), 0, ViewUtils4.dpToPx(25f));
    }

    public void setTextColor(int color) {
        footerText.setTextColor(color);
    }

    /**
     * The size is given in dp, not pixels.
     */
    public void setTextSizeByDip(int textSize) {
        ViewUtils4.setTextSizeDp(footerText, textSize);
    }

    public void setText(String text) {
        footerText.setText(text);
    }

    /**
     * Only false has an effect and strips the compound drawables. true leaves whatever is
     * currently set.
     */
    public void setShowDrawable(boolean visible) {
        if (!visible) {
            footerText.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setImageResource(int resId) {
        // Puts the same drawable on the left and right. The zeros mean no top or bottom drawable.
        footerText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, resId, 0);
    }

    public NoMoreFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoMoreFooterView(Context context) {
        super(context);
    }

}
