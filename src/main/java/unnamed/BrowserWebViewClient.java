/*
 * Drives the loading mask and the fragment's visibility from WebView page events for the
 * fragment's current session. A page start on an idle session shows the loading mask, marks the
 * session loading and arms the load timeout. An error either sets reloadPending or shows the error
 * mask. A later page finish then reloads once, or reveals the fragment, hides the mask and
 * schedules hideTask.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BrowserWebViewClient extends WebViewClient {
    final LiveBrowserFragment fragment;
    private boolean reloadPending = false;

    BrowserWebViewClient(LiveBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (fragment.session == null) {
            fragment.hideBrowser();
            fragment.log.info("onPageStartedWithoutSession", "url", url);
            return;
        }
        // Only the first page start of a session, while it is still idle, shows the mask and arms
        // the timeout. Later starts, such as the reload, leave the running timeout alone.
        if (fragment.session.isStateChanged()) {
            // loading of this session is already tracked
            return;
        }
        reloadPending = false;
        fragment.hideBrowser();
        LoadMaskViewHolder maskHolder = fragment.maskController;
        LiveLog.debug("showLoadingMask");
        maskHolder.contentView.setVisibility(View.VISIBLE);
        maskHolder.loadingView.setVisibility(View.VISIBLE);
        maskHolder.errorView.setVisibility(View.GONE);
        if (maskHolder.logger != null) {
            maskHolder.logger.warn("LoadMaskViewHolder", "showLoadingMask");
        }
        fragment.session.state = LiveBrowserFragment.BrowserSession.STATE_LOADING;
        fragment.browserView.postDelayed(fragment.loadTimeoutTask, LiveBrowserFragment.loadTimeoutMs);
    }

    @Override
    public void onReceivedError(final WebView view, final int errorCode,
                                final String description, final String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (fragment.session == null) {
            return;
        }
        // Errors on an unflagged session are deferred, and the page is reloaded once when it
        // finishes. A session flagged by the timeout or a load failure shows the error mask
        // instead.
        if (!fragment.session.isFlagged()) {
            reloadPending = true;
            return;
        }
        fragment.hideBrowser();
        fragment.maskController.showError();
        fragment.browserView.removeCallbacks(fragment.loadTimeoutTask);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url.startsWith("data:") || fragment.session == null) {
            return;
        }
        if (!fragment.session.isStateChanged() || url.contains("about:blank")) {
            // ignore idle sessions and the blank page
            return;
        }
        if (reloadPending) {
            reloadPending = false;
            fragment.browserView.reload();
            return;
        }
        // Once shown, the browser is hidden again by hideTask after loadTimeoutMs, which is 5000
        // ms.
        if (!fragment.session.isFlagged()) {
            fragment.log.warn("showBrowser", "isAdded", fragment.isAdded());
            if (fragment.isAdded()) {
                fragment.getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .show(fragment)
                        .commitAllowingStateLoss();
            }
            fragment.maskController.hideMask();
            fragment.browserView.removeCallbacks(fragment.loadTimeoutTask);
            fragment.browserView.postDelayed(fragment.hideTask, LiveBrowserFragment.loadTimeoutMs);
        }
    }
}
