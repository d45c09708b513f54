package unnamed;

/**
 * What LiveWebViewInterface tells its page's host (LiveBrowserCallback): the page asked to close, or
 * reported that it failed to load.
 */
public interface BasicJsCallback {
    void onClose();

    void onLoadFailed();
}
