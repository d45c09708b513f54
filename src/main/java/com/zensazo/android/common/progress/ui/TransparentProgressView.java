/*
 * Transparent progress view. setupViews inflates the transparent layout into this view and finds
 * the message text, which setMessage(String) hides for an empty string and shows otherwise.
 * messageText is assigned only in setupViews, so setMessage must follow it.
 */
package com.zensazo.android.common.progress.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.ProgressResourceIds;
import unnamed.StringUtils;

/**
 * 进度条透明View
 *
 */
public class TransparentProgressView extends YtkRelativeLayout {

    private TextView messageText;

    public TransparentProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TransparentProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentProgressView(Context context) {
        super(context);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
    }

    @Override
    public final void setupViews(Context context, LayoutInflater inflater,
                                    AttributeSet attrs) {
        super.setupViews(context, inflater, attrs);

        inflater.inflate(ProgressResourceIds.layout.ytkprogress_view_transparent, this);

        messageText = (TextView) findViewById(ProgressResourceIds.id.ytkprogress_message_text);

        // Resource id 0 removes this view's own background, leaving only what the layout draws.
        setBackgroundResource(0);
    }

    public void setMessage(String message) {
        if (StringUtils.isEmpty(message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        }
    }

    /**
     * Sets the text without touching visibility, so text hidden by an empty message stays hidden.
     */
    public void setMessage(int strId) {
        messageText.setText(strId);
    }
}
