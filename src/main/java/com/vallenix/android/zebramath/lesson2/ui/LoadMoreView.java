/*
 * Shows a list footer in one of two states: a spinner with loading text, or a retry icon with
 * failure text. Instances must come from inflateView, which binds the three child views. A
 * directly constructed view leaves them null, and setLoading would then throw.
 */
package com.vallenix.android.zebramath.lesson2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.R;

public class LoadMoreView extends YtkLinearLayout {

    /**
     * These are the default captions, "Loading..." and "Load failed, tap to retry". setText
     * replaces them.
     */
    private String loadingText = "正在加载...";
    private String retryText = "加载失败，点击重试";
    private ImageView retryIcon;
    private TextView footerText;
    private ProgressBar progressBar;

    public LoadMoreView(Context context) {
        super(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * true shows the spinner and loading text. false shows the retry icon and retry text instead.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            retryIcon.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            footerText.setText(loadingText);
        } else {
            retryIcon.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            footerText.setText(retryText);
        }
    }

    /**
     * Only stores the captions. They appear on the next setLoading call, not immediately.
     */
    public void setText(String loadingText, String retryText) {
        this.loadingText = loadingText;
        this.retryText = retryText;
    }

    public static LoadMoreView inflateView(LayoutInflater inflater) {
        // The layout's root must be a LoadMoreView or the cast fails. With a null parent, the
        // caller is responsible for attaching the footer.
        LoadMoreView footer = (LoadMoreView) inflater.inflate(
                R.layout.lesson_view_loadmore_footer,
                null);
        footer.retryIcon = (ImageView) footer.findViewById(R.id.footer_retry);
        footer.progressBar = (ProgressBar) footer.findViewById(R.id.footer_progress);
        footer.footerText = (TextView) footer.findViewById(R.id.footer_text);
        return footer;
    }

}
