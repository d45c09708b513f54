/*
 * Builds its three children in code and stacks them vertically in the order image, title, hint.
 * render sets all three at once and hides the image or the hint when it is absent. showEmpty
 * simply calls render.
 */
package com.zensazo.android.common.ui.tip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty-state block of a list: an image, a title and a hint, centred.
 */
public class EmptyTipView extends LinearLayout {
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView hintView;

    public EmptyTipView(Context context) {
        this(context, null);
    }

    public EmptyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Centres the stacked children inside the layout.
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        titleView = new TextView(context);
        hintView = new TextView(context);
        // Centres the lines of titles and hints that wrap.
        titleView.setGravity(Gravity.CENTER);
        hintView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(titleView);
        addView(hintView);
    }

    /** An image resource of 0 shows no image; an empty hint hides the hint line. */
    public void render(CharSequence title, CharSequence hint, int imageRes) {
        if (imageRes == 0) {
            // GONE rather than INVISIBLE, so the title moves up into the image's space.
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageResource(imageRes);
            // Made visible again explicitly, since an earlier render with 0 may have hidden it.
            imageView.setVisibility(View.VISIBLE);
        }
        // The title view stays shown even for a null or empty title.
        titleView.setText(title);
        hintView.setText(hint);
        // Both null and "" hide the hint line.
        hintView.setVisibility(hint == null || hint.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void showEmpty(CharSequence title, CharSequence hint, int imageRes) {
        render(title, hint, imageRes);
    }
}
