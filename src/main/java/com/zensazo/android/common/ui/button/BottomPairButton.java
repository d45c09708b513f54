/*
 * Bottom bar with left and right buttons. setupViews inflates the layout, lets ViewInjector fill
 * the annotated button fields, then attaches a click listener to each. The listeners read the
 * delegate field at click time, so setDelegate may come before or after setup. The getters return
 * the injected buttons, which are set only once setupViews has run.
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

public class BottomPairButton extends YtkLinearLayout {

    public interface BottomPairButtonDelegate {
    }

    /**
     * Filled by ViewInjector.inject in setupViews from the named child views.
     */
    @InjectView(resName = "left_button") private TextView leftButton;
    @InjectView(resName = "right_button") private TextView rightButton;

    private BottomPairButtonDelegate delegate;

    public BottomPairButton(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    public BottomPairButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomPairButton(Context context) {
        super(context);
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);
        inflater.inflate(UiResourceIds.layout.ytkui_view_bottom_pair_button, this);
        // Must follow inflate, so the named child views already exist. It must also precede the
        // listener setup, which dereferences the injected fields.
        ViewInjector.inject(this, this);

        this.leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (delegate != null) {
                    // the delegate declares no callbacks
                }
            }
        });

        this.rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (delegate != null) {
                    // the delegate declares no callbacks
                }
            }
        });
    }

    @NonNull
    public TextView getLeftButton() {
        return leftButton;
    }

    @NonNull
    public TextView getRightButton() {
        return rightButton;
    }

    public void setDelegate(@NonNull BottomPairButtonDelegate delegate) {
        this.delegate = delegate;
    }
}
