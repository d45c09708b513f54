/*
 * Progress box view. setupViews inflates its layout into this view, finds the message text and
 * container, and gives the container a background and minimum size. setMessage hides the text for
 * an empty string and shows it otherwise. Both setMessage methods need setupViews to have run,
 * since messageText is assigned only there.
 */
package com.zensazo.android.common.progress.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkRelativeLayout;

import unnamed.DimenUtils;
import unnamed.ProgressResourceIds;
import unnamed.StringUtils;

/**
 *
 * 进度条默认View
 *
 */
public class ProgressView extends YtkRelativeLayout {

    /**
     * Read once when the class loads, from dimension resources, and applied to the container as
     * its minimum size.
     */
    private static final int minWidth = DimenUtils.getDimenPixelSize(ProgressResourceIds.dimen.ytkprogress_min_width);
    private static final int minHeight = DimenUtils.getDimenPixelSize(ProgressResourceIds.dimen.ytkprogress_min_height);

    private TextView messageText;
    private ViewGroup container;

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context) {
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
        inflater.inflate(ProgressResourceIds.layout.ytkprogress_view, this);

        messageText = (TextView) findViewById(ProgressResourceIds.id.ytkprogress_message_text);
        container = (ViewGroup) findViewById(ProgressResourceIds.id.ytkprogress_container);

        container.setBackgroundResource(ProgressResourceIds.drawable.ytkprogress_shape_view_bg);
        container.setMinimumWidth(minWidth);
        container.setMinimumHeight(minHeight);
    }

    public void setMessage(String message) {
        // GONE rather than INVISIBLE, so the empty text takes no space in the layout.
        if (StringUtils.isEmpty(message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(message);
        }
    }

    /**
     * Changes only the text, so after an empty string has hidden it, the text stays hidden until
     * setMessage(String) is called with text.
     */
    public void setMessage(int strId) {
        messageText.setText(strId);
    }
}
