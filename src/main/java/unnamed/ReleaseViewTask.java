/*
 * Wraps a manager and a view as a Runnable whose run releases that view through the manager, so
 * the release can be queued and run later.
 */
package unnamed;

import com.vallenix.tutor.live.module.webapp.BaseWebAppBrowserView;

public final class ReleaseViewTask implements Runnable {
    final WebAppBrowserManager manager;
    final BaseWebAppBrowserView view;

    public ReleaseViewTask(final WebAppBrowserManager manager, final BaseWebAppBrowserView view) {
        this.manager = manager;
        this.view = view;
    }

    @Override
    public final void run() {
        manager.release(view);
    }
}
