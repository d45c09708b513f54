/*
 * Builds the WebView on top of a layout holding a progress view and a retry tip, and switches
 * among the three as a page loads, becomes ready, fails or is destroyed. Loading state is mirrored
 * to an optional StatusTipHelper. The callback's mode decides touch handling: livecast turns a
 * click on the view into onDetached, and playback disables WebView touch and skips hit-area
 * filtering. Outside playback, and while no retry tip shows, every touch is intercepted during
 * loading.
 */
package com.vallenix.tutor.live.module.webapp;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallenix.tutor.live.helper.StatusTipHelper;
import com.vallenix.tutor.live.ui.TipRetryView;
import com.vallenix.tutor.live.webview.LiveBrowserFactory;

import unnamed.R;
import unnamed.StringResources;

/**
 * 完全封装好的WebAppView.
 */
public class WebAppBrowserView extends BaseWebAppBrowserView {
    /**
     * Value 1 switches to the transparent styling in setOwnerRoom and selects DATA_LOADING as the
     * status tip; any other value keeps the defaults.
     */
    private int ownerRoom = 0;
    private StatusTipHelper statusTipHelper;
    private View progressView;
    private TipRetryView tipRetryView;

    public WebAppBrowserView(Context context) {
        this(context, null);
    }

    public WebAppBrowserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebAppBrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.live_view_web_app_browser, this);
        progressView = findViewById(R.id.live_progress);

        // The WebView is added after the layout is inflated, so it is last in child order and
        // draws above the progress and retry views; showLoading and showRetry therefore make it
        // INVISIBLE.
        webView = LiveBrowserFactory.createBrowser(getContext());
        webView.setBackgroundColor(Color.WHITE);
        addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tipRetryView = (TipRetryView) findViewById(R.id.live_tip_retry);
        tipRetryView.setBackgroundResource(R.color.live_background_white);
    }

    public void setTipRetryBundle(TipRetryView.TipRetryBundle bundle) {
        tipRetryView.setBundle(bundle);
    }

    @Override
    public final void loadUrl(String url) {
        tipRetryView.setVisibility(GONE);
        showLoading();
        super.loadUrl(url);
    }

    @Override
    public void setCallback(BaseWebAppBrowserView.WebAppCallback callback) {
        super.setCallback(callback);
        if (callback != null) {
            // Mode is checked once, when the callback is set; the click handler reads the callback
            // field at the time it runs.
            if ("livecast".equalsIgnoreCase(callback.getMode())) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        WebAppBrowserView.this.callback.onDetached();
                    }
                });
            } else if ("playback".equalsIgnoreCase(callback.getMode())) {
                if (webView != null) {
                    webView.setDisableTouch(true);
                }
            }
        }
    }

    public void setStatusTipHelper(StatusTipHelper statusTipHelper) {
        this.statusTipHelper = statusTipHelper;
    }


    public void setOwnerRoom(int ownerRoom) {
        this.ownerRoom = ownerRoom;
        // Only the value 1 restyles, and nothing here restores the defaults if another value is
        // set afterwards.
        if (this.ownerRoom == 1) {
            progressView.setBackgroundColor(StringResources.getColor(R.color.live_background_transparent));
            if (webView != null) {
                webView.setBackgroundColor(Color.TRANSPARENT);
            }
            tipRetryView.setBackgroundColor(StringResources.getColor(R.color.live_color_7F000000));

            tipRetryView.getTipView().setTextColor(StringResources.getColor(R.color.live_text_white));
            tipRetryView.getTipView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

            tipRetryView.getRetryView().setBackgroundResource(R.drawable.live_shape_foreign_tip_retry_bg);
            tipRetryView.getRetryView().setTextColor(StringResources.getColor(R.color.live_text_white));
        }
    }

    @Override
    public String getLoggerName() {
        return "event/WebApp";
    }

    public final void showLoading() {
        progressView.setVisibility(VISIBLE);
        setWebViewVisibility(View.INVISIBLE);
        if (tipRetryView.getVisibility() == VISIBLE) {
            tipRetryView.setVisibility(GONE);
        }
        updateStatusTip(true);
    }

    private void hideLoading() {
        progressView.setVisibility(GONE);
        setWebViewVisibility(VISIBLE);
        updateStatusTip(false);
    }

    private void setWebViewVisibility(int visibility) {
        if (webView == null) {
            return;
        }
        webView.setVisibility(visibility);
    }

    private void updateStatusTip(boolean active) {
        if (statusTipHelper != null) {
            if (active) {
                statusTipHelper.markTipActive(getStatusTip());
            } else {
                statusTipHelper.clearTip(getStatusTip());
            }
        }
    }

    /**
     * markTipActive and clearTip both ask this, so if ownerRoom changes between showing and hiding
     * the loading state, a different tip is cleared than was marked.
     */
    private StatusTipHelper.STATUS_TIP getStatusTip() {
        return ownerRoom == 1 ? StatusTipHelper.STATUS_TIP.DATA_LOADING :
                StatusTipHelper.STATUS_TIP.WEB_APP_LOADING;
    }

    public final void showRetry() {
        updateStatusTip(false);
        progressView.setVisibility(GONE);
        // A failed load keeps the WebView INVISIBLE and clears the loading tip without marking
        // another.
        setWebViewVisibility(INVISIBLE);
        tipRetryView.setVisibility(VISIBLE);
    }

    @Override
    protected final void handleReady() {
        // The progress view is hidden before the base class emits active and notifies the
        // callback.
        hideLoading();
        super.handleReady();
    }

    @Override
    public final void destroyView() {
        // The loading state is cleared before the base class queues the release and sends destroy.
        hideLoading();
        super.destroyView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Playback skips both the retry and loading checks and the hit-area filtering.
        if (this.callback != null && "playback".equalsIgnoreCase(this.callback.getMode())) {
            return superInterceptTouchEvent(ev);
        }

        if (tipRetryView.getVisibility() == VISIBLE) {
            // While the retry tip shows, default handling lets the press reach its retry button.
            return superInterceptTouchEvent(ev);
        }
        if (progressView.getVisibility() == VISIBLE) {
            // During loading every event is intercepted, so nothing reaches the WebView.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
