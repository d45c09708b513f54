/*
 * Process-wide holder of web app browser views with a main-thread handler. getInstance builds the
 * one instance lazily with double-checked locking. createBrowserView builds a view and binds its
 * WebView to the view's web app interface. release drops a view from the views list and releases
 * its WebView.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallenix.tutor.live.module.webapp.BaseWebAppBrowserView;
import com.vallenix.tutor.live.module.webapp.WebAppBrowserView;

import java.util.LinkedList;
import java.util.List;

public class WebAppBrowserManager{
    public List<BaseWebAppBrowserView> views = new LinkedList<BaseWebAppBrowserView>();
    /** Views whose release is posted (ReleaseTask) but has not run yet. */
    public List<BaseWebAppBrowserView> pendingReleaseViews = new LinkedList<BaseWebAppBrowserView>();
    /**
     * Volatile, so the unlocked read in getInstance never sees a partly built manager.
     */
    private static volatile WebAppBrowserManager instance;

    public Handler handler;

    public static WebAppBrowserManager getInstance() {
        if (null == instance) {
            synchronized (WebAppBrowserManager.class) {
                if (null == instance) {
                    instance = new WebAppBrowserManager();
                }
            }
        }
        return instance;
    }

    private WebAppBrowserManager() {
        // Bound to the main looper, so posted work runs on the UI thread whichever thread first
        // calls getInstance.
        handler = new Handler(Looper.getMainLooper());
    }

    public static WebAppBrowserView createBrowserView(Context context){
        WebAppBrowserView view = new WebAppBrowserView(context);
        WebAppBrowserView.bindWebView(view.getWebView(), view.getWebAppInterface());
        return view;
    }

    public final void release(final BaseWebAppBrowserView view){
        if (null == view) {
            return;
        }
        destroy(view);
    }

    private void destroy(final BaseWebAppBrowserView view) {
        // LinkedList.remove matches by equals and drops only the first match, so a view added
        // twice stays listed once.
        if(views.contains(view)){
            views.remove(view);
        }
        if(null != view){
            view.releaseWebView();
        }
    }
}
