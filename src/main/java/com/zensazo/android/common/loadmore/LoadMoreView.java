/*
 * Footer row for ListViewWithLoadMore showing either a progress bar with loading text or a retry
 * icon with load-more text. Instances are built by inflate, which binds the three child views, and
 * the progress bar's visibility is the only record of loading state.
 */
package com.zensazo.android.common.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensazo.android.common.layout.YtkLinearLayout;

import unnamed.CommonResourceIds;

public class LoadMoreView extends YtkLinearLayout {

    private TextView footerText;
    private ImageView retryIcon;
    private ProgressBar progressBar;

    public LoadMoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreView(Context context) {
        super(context);
    }

    /**
     * Requires an instance from inflate, since these fields are assigned only there.
     */
    public void setLoading(boolean loading) {

        if (loading) {
            retryIcon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            footerText.setText(CommonResourceIds.string.ytkloadmore_footer_loading);
        } else {
            retryIcon.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            footerText.setText(CommonResourceIds.string.ytkloadmore_footer_loadmore);
        }
    }

    public final boolean isLoading() {

        return progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void applyTheme() {

        super.applyTheme();

        // applyTheme first runs from the superclass constructor, before inflate assigns
        // footerText, so the text color is set only on later calls.
        if (footerText != null) {
            getThemePlugin().setTextColor(footerText, CommonResourceIds.color.ytkloadmore_text_footer);
        }
    }

    public static LoadMoreView inflate(LayoutInflater inflater) {

        // The layout's root must be a LoadMoreView for the cast; with a null root the view is
        // returned with no parent layout params.
        LoadMoreView view = (LoadMoreView) inflater.inflate(CommonResourceIds.layout.ytkloadmore_view_footer, null);
        view.retryIcon = (ImageView) view.findViewById(CommonResourceIds.id.ytkloadmore_footer_retry);
        view.progressBar = (ProgressBar) view.findViewById(CommonResourceIds.id.ytkloadmore_footer_progress);
        view.footerText = (TextView) view.findViewById(CommonResourceIds.id.ytkloadmore_footer_text);

        return view;
    }
}
