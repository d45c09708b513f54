package unnamed;

import com.vallenix.tutor.live.module.webapp.BaseWebAppBrowserView;

/**
 * Releases a browser view that was set aside for release, if it is still waiting for it.
 */
public final class ReleaseTask implements Runnable {
    private final WebAppBrowserManager manager;
    private final BaseWebAppBrowserView view;

    public ReleaseTask(WebAppBrowserManager manager, BaseWebAppBrowserView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public void run() {
        if (manager.pendingReleaseViews.remove(view)) {
            manager.release(view);
        }
    }
}
