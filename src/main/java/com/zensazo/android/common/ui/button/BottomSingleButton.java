/*
 * Bottom bar with one button. setupViews inflates the layout, lets ViewInjector fill the annotated
 * field, then attaches a click listener that checks the delegate at click time. getButton returns
 * the injected button, which is set only once setupViews has run.
 */
package com.zensazo.android.common.ui.button;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.InjectView;
import unnamed.UiResourceIds;
import unnamed.ViewInjector;

public class BottomSingleButton extends YtkLinearLayout {

    public interface BottomSingleButtonDelegate {
    }

    /**
     * Filled by ViewInjector.inject in setupViews.
     */
    @InjectView(resName = "button") private TextView button;

    private BottomSingleButtonDelegate delegate;

    public BottomSingleButton(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    public BottomSingleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSingleButton(Context context) {
        super(context);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        inflater.inflate(UiResourceIds.layout.ytkui_view_bottom_single_button, this);
        // Runs after inflate so the named view exists, and before setOnClickListener, which would
        // otherwise dereference a null button.
        ViewInjector.inject(this, this);

        this.button.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (delegate != null) {
                    // the delegate declares no callbacks
                }
            }
        });
    }

    @NonNull
    public TextView getButton() {
        return button;
    }

    /**
     * Only stored here; the click listener reads it when tapped, so it may be set before or after
     * setupViews.
     */
    public void setDelegate(@NonNull BottomSingleButtonDelegate delegate) {
        this.delegate = delegate;
    }
}
