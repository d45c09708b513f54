/*
 * Shows a web page for one episode, driven by WebAppResource events from the EventBus. Each event
 * with a URL replaces the previous session with a new BrowserSession. BrowserWebViewClient and
 * LiveBrowserCallback then move that session through loading, error or shown using the shared
 * session, maskController and two delayed tasks posted on browserView. onEvent relies on
 * browserView and maskController having been set by setupViews.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.base.BaseFragment;
import com.vallenix.tutor.live.module.webkits.browser.LiveBrowserView;
import com.vallenix.tutor.live.module.webkits.jsinterface.LiveWebViewInterface;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class LiveBrowserFragment extends BaseFragment implements LoadMaskViewHolder.RetryListener {
    /**
     * One delay for both the load timeout and hideTask: 5 * 1000 gives 5000 ms.
     */
    static long loadTimeoutMs = 5 * 1000;
    private int episodeId;
    LoadMaskViewHolder maskController;
    LiveBrowserView browserView;
    BrowserSession session;

    /**
     * Retry from the mask only drops the current session; loading a page needs a new event.
     */
    @Override
    public final void onRetry() {
        dismissSession(false);
    }

    /**
     * State goes from idle to loading in onPageStarted and to done when dismissed, and
     * isStateChanged is true for both. The flag makes later WebView errors show the error mask
     * rather than reload.
     */
    static final class BrowserSession {

        static int STATE_LOADING = 2;
        private static int STATE_IDLE = 1;
        private static int STATE_DONE = 3;
        int state = STATE_IDLE;

        private WebAppResource event;
        private boolean flagged = false;

        public BrowserSession(WebAppResource event) {
            this.event = event;
        }

        public boolean isStateChanged() {
            return state != STATE_IDLE;
        }

        public void flag() {
            flagged = true;
        }

        public boolean isFlagged() {
            return flagged;
        }

        public void resetState() {
            state = STATE_DONE;
        }
    }

    public static LiveBrowserFragment newInstance(final int episodeId) {
        LiveBrowserFragment browserFragment = new LiveBrowserFragment();
        Bundle args = new Bundle();
        args.putInt("param_episode_id", episodeId);
        browserFragment.setArguments(args);
        return browserFragment;
    }

    EventLogger log = EventLoggerFactory.getLogger("LiveBrowserFragment");

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        episodeId = getArguments().getInt("param_episode_id");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.live_browser_fragment;
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void setupViews(LayoutInflater inflater, View containerView, Bundle savedInstanceState) {
        browserView = (LiveBrowserView) findView(R.id.live_browser);
        browserView.setBackgroundColor(0x0);
        final LiveWebViewInterface webInterface = new LiveWebViewInterface(browserView);
        webInterface.setBasicJsCallback(new LiveBrowserCallback(this));
        LiveBrowserView.setUpWebView(browserView, webInterface);
        browserView.setWebViewClient(new BrowserWebViewClient(this));
        maskController = new LoadMaskViewHolder(getActivity().findViewById(R.id.live_room_mask));
        maskController.listener = this;
        maskController.logger = log;
    }

    @Subscribe
    public final void onEvent(final WebAppResource event) {
        // Events for other episodes and empty names are ignored; the name is the URL to load.
        if (event.episodeId != episodeId) {
            return;
        }
        String url = event.getName();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The reset command clears the display and drops the session without flagging it.
        if (TextUtils.equals(url, "local:reset")) {
            browserView.stopLoading();
            hideBrowser();
            maskController.hideMask();
            session = null;
            return;
        }
        // The old session is flagged and ended, and the old content is replaced by about:blank,
        // which onPageFinished ignores. Any pending timeout is then removed before the real URL
        // loads.
        dismissSession(true);
        browserView.stopLoading();
        browserView.loadUrl("about:blank");
        session = new BrowserSession(event);
        browserView.removeCallbacks(loadTimeoutTask);
        LiveAndroid.getConfig();
        getContext();
        browserView.loadUrl(event.getName());
    }

    /**
     * Either way the fragment forgets the session, so pending callbacks see null and return.
     */
    void dismissSession(boolean flag) {
        if (session != null) {
            if (flag) {
                session.flag();
            }
            session.resetState();
            session = null;
        }
    }

    /**
     * If this fires while a session exists, the load counts as failed: the session is flagged,
     * loading stops and the error mask shows.
     */
    final Runnable loadTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (session != null) {
                session.flag();
                browserView.stopLoading();
                maskController.showError();
            }
        }
    };

    final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            log.info("forceHideBrowser");
            hideBrowser();
        }
    };

    /**
     * Cancels any pending hideTask before hiding, and does nothing while detached because the
     * fragment manager comes from the activity.
     */
    void hideBrowser() {
        log.warn("hideBrowser", "isAdded", isAdded());
        if (!isAdded()) {
            return;
        }
        browserView.removeCallbacks(hideTask);
        getActivity().getSupportFragmentManager().beginTransaction().hide(LiveBrowserFragment.this).commitAllowingStateLoss();
    }
}
