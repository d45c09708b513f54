/*
 * Reacts to close and load-failure signals from the page's JavaScript bridge, but only for a
 * session that has left the idle state. Close ends the session and hides browser and mask. Failure
 * flags the session, shows the error mask and cancels the timeout.
 */
package unnamed;

final class LiveBrowserCallback implements BasicJsCallback {
    final LiveBrowserFragment fragment;

    LiveBrowserCallback(LiveBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        if (fragment.session == null || !fragment.session.isStateChanged()) {
            return;
        }
        fragment.dismissSession(false);
        fragment.hideBrowser();
        fragment.maskController.hideMask();
    }

    @Override
    public void onLoadFailed() {
        if (fragment.session == null || !fragment.session.isStateChanged()) {
            return;
        }
        fragment.session.flag();
        fragment.hideBrowser();
        fragment.maskController.showError();
        fragment.browserView.removeCallbacks(fragment.loadTimeoutTask);
    }
}
