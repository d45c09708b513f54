/*
 * Drives an embedded web app page inside a live room: it turns incoming user-data messages into a
 * current page id and app box state, makes sure the web app's app and config zips are downloaded
 * and unpacked, and then loads a local URL into the view. Once the page reports its script layer
 * ready, it pushes biz data as a "bizCreated" event. Once the page registers for "protoReceived",
 * it forwards the chosen proto types and replays widget states and events cached before that
 * registration. The flags currentState, isWebAppJsReady, isWebAppReady and isProtoRegistered gate
 * each step, and reset clears them whenever the page changes or the state becomes unavailable.
 * init must run before use, attach subscribes to EventBus, and detach tears everything down.
 */
package com.vallenix.tutor.live.module.webapp.mvp;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.mvp.BaseP;
import com.vallenix.tutor.live.engine.common.userdata.AppBoxState;
import com.vallenix.tutor.live.engine.common.userdata.Biz;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEvent;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetKey;
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState;
import com.vallenix.tutor.live.engine.lark.data.EventEntry;
import com.vallenix.tutor.live.engine.small.userdata.PageState;
import com.vallenix.tutor.live.helper.RewardWebAppDownloadHelper;
import com.vallenix.tutor.live.module.biz.BizApi;
import com.vallenix.tutor.live.module.biz.CachedBizCall;
import com.vallenix.tutor.live.module.biz.BizRetryCallback;
import com.vallenix.tutor.live.module.biz.BizDataType;
import com.vallenix.tutor.live.module.biz.BizUrl;
import com.vallenix.tutor.live.module.large.stimulation.SelfRewardPresenter;
import com.vallenix.tutor.live.module.webapp.BaseWebAppBrowserView;
import com.vallenix.tutor.live.module.webapp.WebAppInfo;
import com.vallenix.tutor.live.module.webapp.WebAppPlayer;
import com.vallenix.tutor.live.module.webapp.download.WebAppDownloadManager;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.EventBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.ForumEnableBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.RegisterEventBean;
import com.vallenix.tutor.live.module.webapp.jsinterface.bean.StrokePageVisibleBean;
import com.vallenix.tutor.live.module.webapp.log.WebAppLogData;
import com.vallenix.tutor.live.module.webapp.log.WebAppLogHelper;
import com.vallenix.tutor.live.network.ApiError;
import com.vallenix.tutor.live.ui.TipRetryView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jivesoftware.smack.util.Base64;

import retrofit2.Call;

import unnamed.ResourceIds3;
import unnamed.UserRole;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.TimeUtils;
import unnamed.ProtoWriter;
import unnamed.LoggerFactory;
import unnamed.EventLogger;
import unnamed.UserDataListenerSet;
import unnamed.LiveEventReporter;
import unnamed.WebAppDownloadTask;
import unnamed.WebAppBrowserManager;
import unnamed.WebAppCacheCleaner;
import unnamed.WidgetStateWrapper;
import unnamed.WebAppQueueDownloader;
import unnamed.WebAppLoadTimer;
import unnamed.WebAppDownloadContract;
import unnamed.WebAppResource;
import unnamed.ApiCallback;
import unnamed.EventPayload;
import unnamed.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.DelegateFactory;
import unnamed.StringResources;

public abstract class WebAppPresenter extends BaseP<WebAppDownloadContract.ReadyCheck>
        implements UserDataListenerSet.UserDataCallback, WebAppDownloadContract.OfflineAwareListener,
        WebAppDownloadManager.DownloadListener2 {

    /**
     * Name of the EventLogger created for the logger field.
     */
    public final static String LOGGER_NAME = "event" + "/" + "WebApp";
    private static final String TAG = WebAppPresenter.class.getSimpleName();
    private static final String PROTO_RECEIVED = "protoReceived";
    /**
     * A compile-time false, so logDemonstration never prints; it must be set to true to trace the
     * cache and registration flow.
     */
    private static final boolean DEMONSTRATION_DEBUG_SWITCH = false;

    /**
     * Set once in init from the room's data manager; it feeds the URL parameters, the biz keys and
     * the local web app directory name.
     */
    private int episodeId;
    private EventLogger logger = LoggerFactory.create(LOGGER_NAME);
    private WebAppDelegate delegate = DelegateFactory.create(WebAppDelegate.class);
    /**
     * Stays -1 until the first page state arrives. getCurrentPageId maps any non-positive value to
     * 0, while urlParamMap and getBizKey use the raw value.
     */
    private int currentPageId = -1;

    /**
     * Latest app box state; nulled by resetVariables, and handleState treats null as unavailable.
     */
    protected AppBoxState currentState;
    //标识是否已经注册接收Proto
    protected boolean isProtoRegistered=false;
    /**
     * Nothing in this class sets it to true; only setLoading does. load returns early while it is
     * set, and the retry listener clears it first.
     */
    private boolean isLoading;
    // 内嵌网页的js层面是否初始化了
    private boolean isWebAppJsReady;
    /**
     * When true, handleState loads even if the view is ready, and onPageState resets even for the
     * same page id; load clears it on every call.
     */
    protected boolean forceLoad;
    /**
     * Set by onReady; once set, load returns early, so a loaded page is not loaded again until
     * reset clears the flag.
     */
    protected boolean isWebAppReady;
    //如果需要接收proto的类型
    private ArrayList<Integer> registeredUserDataList = new ArrayList<>();
    /**
     * Widget cache ordered by org id, then widget id. For example, keys (org 1, widget 5) and (org
     * 1, widget 2) have the same org, 5 - 2 = 3 > 0, so widget 2 comes first. handleCachedUserData
     * replays in this order.
     */
    @NonNull protected TreeMap<WidgetKey, WidgetStateWrapper> userDataCache = new TreeMap<>((WidgetKey key1, WidgetKey key2) -> {
        if (key1.getOrgId() == key2.getOrgId()) {
            return key1.getWidgetId() - key2.getWidgetId();
        }
        return key1.getOrgId() - key2.getOrgId();
    });

    /**
     * Every WebAppInfo already handed to downloadWebApps; filterDownloadWebAppInfos uses it to
     * drop repeats.
     */
    private Set<WebAppInfo> downloadWebAppInfos = new HashSet<>();
    /**
     * Runnables deferred while no web app page is current; flushPendingTask runs and drains them.
     */
    private List<Runnable> pendingTask = new ArrayList<>();
    /**
     * The single unzip task in flight; unZip cancels it before starting another.
     */
    private WebAppDownloadTask unZipWebAppTask;
    /**
     * One-shot flag: set by flushPendingTask, then read and cleared by pendingTasksFlushed.
     */
    private boolean pendingTasksFlushed = false;

    /**
     * Info of the current page whose download failed, kept so the retry button can load it again;
     * cleared by resetVariables.
     */
    private WebAppInfo retryWebAppInfo;
    private RewardWebAppDownloadHelper rewardWebAppDownloadHelper;
    private WebAppLogHelper logHelper;

    /**
     * Body of the "bizCreated" event. The raw biz bytes are Base64-encoded so the binary payload
     * travels as text next to its key.
     */
    static class BizData extends BaseData {
        private String key;
        private String payload;

        BizData(String key, byte[] payload) {
            this.key = key;
            this.payload = Base64.encodeBytes(payload);
        }
    }

    /**
     * Must run before any load or log call, because it sets episodeId and logHelper. A null
     * delegate keeps the default one from DelegateFactory.
     */
    public void init(WebAppDelegate delegate) {
        episodeId = getRoomInterface().getDataManager().getEpisodeId();
        if (delegate != null) {
            this.delegate = delegate;
        }
        // "livecast" turns the static log flag on and "playback" turns it off. Any other mode
        // leaves it as it was, and the flag is shared by all instances.
        switch (getMode()) {
            case "livecast":
                WebAppLogHelper.logEnabled = true;
                break;
            case "playback":
                WebAppLogHelper.logEnabled = false;
                break;
        }
        logHelper = new WebAppLogHelper(logger);
    }

    public void setRewardWebAppDownloadHelper(RewardWebAppDownloadHelper helper) {
        rewardWebAppDownloadHelper = helper;
    }

    /**
     * Registers with EventBus so onEvent receives the predownload lists.
     */
    @Override
    public void attach(@NonNull WebAppDownloadContract.ReadyCheck view) {
        super.attach(view);
        EventBus.getDefault().register(this);
    }

    /**
     * Releases before super.detach, so the teardown in reset still runs while the view is
     * attached.
     */
    @Override
    public void detach() {
        release();
        super.detach();
    }

    @Override
    public Class<WebAppDownloadContract.ReadyCheck> getViewClass() {
        return WebAppDownloadContract.ReadyCheck.class;
    }

    /**
     * The delegate is nulled first, so isCurrentWebAppPage is false inside reset and resetStroke
     * queues its task. pendingTask is then cleared, which discards that task. The shared browser
     * views, the local directory and the player are released afterwards.
     */
    private void release() {
        delegate = null;
        EventBus.getDefault().unregister(this);
        reset();
        pendingTask.clear();
        WebAppBrowserManager.getInstance().views.clear();
        cleanWebAppDir();
        WebAppPlayer.getInstance().release();
    }

    private void cleanWebAppDir() {
        // The second argument is true only when not offline. The directory cleanup runs on the
        // shared AsyncTask thread pool, off the calling thread.
        WebAppCacheCleaner.CleanWebAppDirTask task = new WebAppCacheCleaner.CleanWebAppDirTask(getWebAppDirName(), !isOffline());
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each call builds a new callback bound to this presenter; the page's JS bridge reaches the
     * presenter through it.
     */
    public BaseWebAppBrowserView.WebAppCallback getWebAppCallback() {
        return new BaseWebAppBrowserView.WebAppCallback() {

            @Override
            public void onLoadUrl(String url) {
                // Posts the episode id and URL as a WebAppResource on the default EventBus.
                EventBus.getDefault().post(new WebAppResource(episodeId, url) {});
            }

            @Override
            public void onH5WebAppLoaded() {
            }

            @Override
            public String getMode() {
                return WebAppPresenter.this.getMode();
            }

            @Override
            public int getEpisodeId() {
                return episodeId;
            }

            @Override
            public int getKeynotePageIndex() {
                // Reports 0 before the first page state, because getCurrentPageId hides the
                // initial -1.
                return getCurrentPageId();
            }

            @Override
            public String getPageName() {
                logDemonstration("webapp calling getRoomInfo");
                // Returns null after release, because the delegate is nulled there.
                return (delegate != null) ? delegate.getRoomInfo() : null;
            }

            @Override
            public void bindProtoListener(@Nullable ProtoListener listener) {
            }

            @Override
            public void onRegisterEvent(@NonNull RegisterEventBean registerEvent) {
                // Only the "protoReceived" registration is handled, matched case-insensitively.
                // The registered type list is cleared and refilled, so a second registration
                // replaces the first. Because isProtoRegistered is now true, the replay in
                // handleCachedUserData actually reaches the page, and later widget data bypasses
                // the cache.
                if (PROTO_RECEIVED.equalsIgnoreCase(registerEvent.getEventName())) {
                    isProtoRegistered=true;
                    registeredUserDataList.clear();
                    if (registerEvent.getExtraParam() != null) {
                        registeredUserDataList.addAll(registerEvent.getExtraParam().getTypeCode());
                    }
                    // 注册proto成功后讲所有收到的widget类型的proto发给web
                    logDemonstration("registerEvent finished begin send widget cahce");
                    handleCachedUserData();
                }
            }

            @Override
            public void bindSimulateEndListener(@Nullable SimulateEndListener listener) {
                WebAppPresenter.this.onSetListenOnSimulateRoom(listener);
            }

            // Ends the load-to-JS-ready timing and starts the JS-ready-to-ready timing. It then
            // marks the script layer ready and calls updateBiz, since updateBiz and onBizDataReady
            // send nothing before this flag is set.
            @Override
            public void onJsReady() {
                logger.warn("onJsReady");
                WebAppLogHelper.logLoadPeriod(WebAppLogHelper.WebAppLoadPeriod.LOAD_TO_JS_READY, currentPageId);
                WebAppLoadTimer.startPeriod(WebAppLogHelper.WebAppLoadPeriod.JS_READY_TO_READY);
                isWebAppJsReady = true;
                updateBiz();
            }

            // Marks the page ready, which stops later load calls, and logs the two periods that
            // end here: from the app box state and from JS ready.
            @Override
            public void onReady() {
                isWebAppReady = true;
                getV();
                getV();
                WebAppLogHelper.logLoadPeriod(WebAppLogHelper.WebAppLoadPeriod.APP_BOX_STATE_TO_READY, currentPageId);
                WebAppLogHelper.logLoadPeriod(WebAppLogHelper.WebAppLoadPeriod.JS_READY_TO_READY, currentPageId);
                Log.d(TAG, "[presenter] onReady");
            }

            // Deletes the four local files of whatever web app the delegate reports as current;
            // nothing happens after release.
            @Override
            public void onClearLocalFile() {
                if (delegate != null) {
                    clearLocalFiles(delegate.getCurrentWebAppInfo());
                }
            }

            // The page is reported visible only when the page is ready and the bean says visible.
            @Override
            public void onStrokePageVisibleToggled(StrokePageVisibleBean bean) {
                Log.d(TAG, "[presenter] onStrokePageVisibleToggled: isWebAppReady = " + isWebAppReady + ", visible = " + bean.visible);
                onStrokePageVisibleChanged(bean.strokePageId, isWebAppReady && bean.visible);
            }

            @Override
            public void onForumEnableToggled(ForumEnableBean bean) {
                onChatEnableChanged(bean.enable, bean.reason);
            }

            @Override
            public void onDetached() {
            }
        };
    }

    // 重试下载webapp
    public TipRetryView.TipRetryBundle getDownloadTipRetryBundle() {
        // The retry clears isLoading so load is not blocked, then loads the info recorded by
        // onFailure; with no recorded failure it does nothing.
        return TipRetryView.TipRetryBundle.create()
                .setTip(StringResources.getString(ResourceIds3.StringRes2.live_web_app_download_retry_tip))
                .setRetryListener(() -> {
                    if (retryWebAppInfo != null) {
                        isLoading = false;
                        load(retryWebAppInfo);
                    }
                });
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Moves one step per call: download the zips if missing, else unzip if the unpacked targets
     * are missing, else build the local URL and load it. The download step returns asynchronously,
     * and onSuccess calls onResourceReady, which calls load again and reaches the next step. The
     * unzip task is handed this presenter.
     */
    private void load(WebAppInfo webAppInfo) {
        // Cleared before the early returns, so a forced load is consumed even when nothing is
        // loaded.
        forceLoad = false;
        if (!isWebAppReady) {
            getV();
        }
        // Returns with no work when there is no info, a load is in progress or the page is already
        // ready.
        if (webAppInfo == null || isLoading || isWebAppReady) {
            return;
        }
        if (!checkWebAppZipAvailable(webAppInfo)) {
            getV();
            downloadWebApp(webAppInfo);
            return;
        }
        if (!checkWebAppTargetAvailable(webAppInfo)) {
            getV();
            unZip(webAppInfo);
            return;
        }
        // The URL points at the unpacked app file in the episode's directory, with the query built
        // by urlParamMap.
        String url = WebAppInfo.getLocalAppUrl(WebAppInfo.getAppTargetFilePath(webAppInfo, getWebAppDirName()),
                webAppInfo, urlParamMap());
        // Closes the app-box-state-to-load period and opens load-to-JS-ready, which onJsReady
        // closes.
        WebAppLogHelper.logLoadPeriod(WebAppLogHelper.WebAppLoadPeriod.APP_BOX_STATE_TO_LOAD, currentPageId);
        WebAppLoadTimer.startPeriod(WebAppLogHelper.WebAppLoadPeriod.LOAD_TO_JS_READY);
        getV().loadUrl(url);
        logLoad(url);
    }

    //检查webapp zip文件是否都已下载完成
    private boolean checkWebAppZipAvailable(WebAppInfo appInfo) {
        // Both the app zip and the config zip must exist. Each one found is logged as a cached
        // download even when the other is missing, and a null info yields false.
        boolean appFileExists = appInfo != null
                && WebAppInfo.checkWebAppFileExists(WebAppInfo.getAppZipFilePath(appInfo, getWebAppDirName()));
        boolean configFileExists = appInfo != null && WebAppInfo
                .checkWebAppFileExists(WebAppInfo.getConfigZipFilePath(appInfo, getWebAppDirName()));
        if (appFileExists) {
            logDownloaded(WebAppLogData.DownloadType.APP, WebAppInfo.getAppZipFilePath(appInfo, getWebAppDirName()),
                    true);
        }
        if (configFileExists) {
            logDownloaded(WebAppLogData.DownloadType.CONFIG,
                    WebAppInfo.getConfigZipFilePath(appInfo, getWebAppDirName()), true);
        }
        return appFileExists && configFileExists;
    }

    //检查webapp zip文件是否都已解压完成
    private boolean checkWebAppTargetAvailable(WebAppInfo appInfo) {
        // Same check as for the zips, but on the unpacked targets; each one found is logged as a
        // cached decompression.
        boolean appFileExists = appInfo != null
                && WebAppInfo.checkWebAppFileExists(WebAppInfo.getAppTargetFilePath(appInfo, getWebAppDirName()));
        boolean configFileExists = appInfo != null
                && WebAppInfo.checkWebAppFileExists(WebAppInfo.getConfigTargetFilePath(appInfo, getWebAppDirName()));
        if (appFileExists) {
            logDecompressed(WebAppLogData.DownloadType.APP, WebAppInfo.getAppTargetFilePath(appInfo, getWebAppDirName()),
                    true);
        }
        if (configFileExists) {
            logDecompressed(WebAppLogData.DownloadType.CONFIG,
                    WebAppInfo.getConfigTargetFilePath(appInfo, getWebAppDirName()), true);
        }
        return appFileExists && configFileExists;
    }

    /**
     * Builds the query parameters handed to the page. delegate.getRoomType() needs a non-null
     * delegate. keynotePageId is the raw currentPageId, so it is "-1" before any page state.
     * withBiz tells the page whether biz data will follow.
     */
    private Map<String, String> urlParamMap() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", String.valueOf(episodeId));
        paramMap.put("teamId", String.valueOf(getRoomInterface().getDataManager().getTeamId()));
        paramMap.put("roomType", delegate.getRoomType());
        paramMap.put("userId", String.valueOf(LiveAndroid.getConfig().getUserId()));
        paramMap.put("userRole", UserRole.roleName());
        paramMap.put("mode", getMode());
        paramMap.put("keynotePageId", String.valueOf(currentPageId));
        paramMap.put("firstStrokePageId", String.valueOf(firstStrokePageId()));
        paramMap.put("withBiz", String.valueOf(withBiz()));
        return paramMap;
    }

    /**
     * Returns the first page id of the current state, or 0 when there is no state or its page list
     * is empty.
     */
    private int firstStrokePageId() {
        if (currentState != null && !CollectionUtils.INSTANCE.isEmpty(currentState.getPageIds())) {
            return currentState.getPageIds().get(0);
        }
        return 0;
    }

    /**
     * Loads only when the ready resource is the delegate's current web app and the state is
     * available; resources for other pages are ignored here.
     */
    @Override
    public void onResourceReady(WebAppInfo appInfo) {
        if (isCurrentPage(appInfo) && isCurrentStateAvailable()) {
            getV();
            load(appInfo);
        }
    }

    @Override
    public void onProgress(long current, long total, boolean isResourceReady) {
        // ignore
    }

    /**
     * Null messages are dropped. A page state records its page id, resets the widget cache from
     * its widget list, then recurses with its embedded app box state (type 10007 goes to
     * onAppBoxState). That order lets handleState see the new page id. Every non-null message, the
     * nested app box state included, then goes to the H5 tunnel.
     */
    @Override
    public void onUserData(IUserData data) {
        if (data == null) {
            return;
        }
        switch (data.getType()) {
            case 10007: // app box state
                onAppBoxState((AppBoxState) data);
                break;
            case 240: { // lecture page state
                // Fully qualified because the imported PageState is the small-room one handled
                // under 1003.
                com.vallenix.tutor.live.engine.lecture.userdata.PageState pageState = (com.vallenix.tutor.live.engine.lecture.userdata.PageState) data;
                checkIsSameWebAppPage(pageState.getPageId());
                onPageState(pageState.getPageId());
                resetUserDataCache(pageState.getWidgetStateList());
                onUserData(pageState.getAppBoxState());
                break;
            }
            case 1003: { // small room page state
                PageState pageState = (PageState) data;
                checkIsSameWebAppPage(pageState.getPageId());
                onPageState(pageState.getPageId());
                resetUserDataCache(pageState.getWidgetStateList());
                onUserData(pageState.getAppBoxState());
                break;
            }
            case 1061: {
                // Type 1061 only triggers the self-reward presenter's event.
                SelfRewardPresenter.postTriggerEvent();
                break;
            }
        }
        onUserDataForH5Tunnel(data);
    }

    /**
     * Before the page registers, and while a web app page is current, only widget protos (11000
     * and 11001) are cached and all other types are dropped. In every other case the data goes to
     * sendUserDataToWeb, which still drops it unless the page has registered.
     */
    private void onUserDataForH5Tunnel(@NonNull IUserData data) {
        if (shouldCacheUserDataForDemonstration()) {
            if (isWidgetProto(data)) {
                logDemonstration("adding UserDataCache type = " + data.getType());
                updateUserDataCache(data);
            }
        } else {
            sendUserDataToWeb(data);
        }
    }

    /**
     * Caching applies only in the window between a web app page becoming current and the page
     * registering for protos.
     */
    private boolean shouldCacheUserDataForDemonstration() {
        return !isProtoRegistered && isCurrentWebAppPage();
    }

    /**
     * Widget protos are types 11000 (event) and 11001 (state), the two that updateUserDataCache
     * handles.
     */
    private boolean isWidgetProto(@NonNull IUserData data) {
        int type = data.getType();
        return type == 11001 || type == 11000;
    }

    /**
     * The cache is cleared on every page state but refilled only while caching applies. When two
     * widget states share a key, put keeps the last one.
     */
    private void resetUserDataCache(List<WidgetState> widgetStateList) {
        userDataCache.clear();
        if (shouldCacheUserDataForDemonstration()) {
            logDemonstration("reset widget cache");
            userDataCache.clear();
            for (WidgetState state : widgetStateList) {
                userDataCache.put(state.getWidgetKey(), new WidgetStateWrapper(state));
            }
            logDemonstration("after reset widget cache, cache size = " + userDataCache.size());
        }
    }

    /**
     * An event is appended only when its widget already has a cached entry, so events for unknown
     * widgets are dropped. A state creates an entry or replaces the cached one.
     */
    private void updateUserDataCache(IUserData data) {
        // 当发送Widget消息时，如果Widget State还未存在，则创建；
        // 如果WebApp还未加载校验，则缓存起来
        switch (data.getType()) {
            case 11000: { // widget event
                WidgetEvent event = (WidgetEvent) data;
                WidgetKey key = event.getWidgetKey();
                if (userDataCache.containsKey(key)) {
                    WidgetStateWrapper widgetStateWrapper = userDataCache.get(key);
                    widgetStateWrapper.add(event);
                    logDemonstration("add widgetevent to cache" + event.getPayload().toString());
                }
            }
            break;
            case 11001: { // widget state
                WidgetState newState = (WidgetState) data;
                WidgetKey key = newState.getWidgetKey();
                if (!userDataCache.containsKey(key)) {
                    userDataCache.put(key, new WidgetStateWrapper(newState));
                    logDemonstration("widgetstate don't exist! add new to cache" + newState.getPayload().toString());
                } else {
                    WidgetStateWrapper widgetStateWrapper = userDataCache.get(key);
                    widgetStateWrapper.replaceState(newState);
                    logDemonstration("widgetstate exist! replace old in cache" + newState.getPayload().toString());
                }
            }
            break;
        }
    }

    /**
     * Replays each widget in key order, sending its state first and then its events in arrival
     * order, so the page gets a base before the changes on top of it. The cache is not cleared
     * afterwards.
     */
    protected void handleCachedUserData() {
        logDemonstration("handleUserDataCache size = " + userDataCache.size());
        if (!ListUtils.isEmpty(userDataCache)) {
            Iterator iterator = userDataCache.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                WidgetStateWrapper value = (WidgetStateWrapper) entry.getValue();
                // 先发送state
                if (value.getState() != null) {
                    logDemonstration("send widget state to web: " + JsonUtils.toJson(value.getState().getPayload()));
                    sendUserDataToWeb(value.getState());
                }
                // 再发送event
                List<WidgetEvent> events = value.getEvents();
                if (events != null && events.size() > 0) {
                    for (WidgetEvent event : events) {
                        logDemonstration("send widget event to web:" + event.getPayload().toString());
                        sendUserDataToWeb(event);
                    }
                }
            }
        }
    }

    /**
     * Clears the cache and the registered type list; isProtoRegistered stays as it is until
     * resetVariables clears it.
     */
    private void clearCachedUserData() {
        logDemonstration("clearUserDataCache size = " + userDataCache.size());
        if (userDataCache != null) {
            userDataCache.clear();
        }
        if (registeredUserDataList != null) {
            registeredUserDataList.clear();
        }
    }

    /**
     * Only types listed in the page's registration are sent. The message is serialized with
     * ProtoWriter into a byte array and emitted as a "protoReceived" event; on IOException the
     * trace is printed and the message is dropped.
     */
    private void sendUserDataToWeb(@NonNull IUserData iUserData) {
        if (!isProtoRegistered) {
            return;
        }
        if (registeredUserDataList.contains(iUserData.getType())) {
            logDemonstration("sendUserDataToWeb type = " + iUserData.getType());
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                ProtoWriter.write(os, iUserData);
                byte[] bytes = os.toByteArray();
                os.close();
                getV().emit(EventBean.createEvent("protoReceived", new EventBean.EventDataBean(bytes)));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * For example, going from page 3 to page 5 counts as a change: the cache is cleared and reset
     * runs. Going from -1 to 5 does not count, because lastPageId must be positive, and 5 to 5
     * counts only when forceLoad is set. The new id is stored before reset, and reset does not
     * touch it.
     */
    private void onPageState(int pageId) {
        int lastPageId = currentPageId;
        boolean isKeynotePageChanged = lastPageId > 0 && lastPageId != pageId;
        currentPageId = pageId;
        if (isKeynotePageChanged || forceLoad) {
            logDemonstration("pageId changed");
            clearCachedUserData();
            onPageChanged();
        }
        startCountWebAppLoad();
    }

    /**
     * Logs whether the current app and config zips already exist and starts the two timers
     * measured from the app box state.
     */
    private void logAppBoxState() {
        WebAppLogHelper.logDownloadResult(checkWebAppDownloaded(), true, currentPageId);
        WebAppLogHelper.logDownloadResult(checkWebAppConfigDownloaded(), false, currentPageId);
        WebAppLoadTimer.startPeriod(WebAppLogHelper.WebAppLoadPeriod.APP_BOX_STATE_TO_LOAD);
        WebAppLoadTimer.startPeriod(WebAppLogHelper.WebAppLoadPeriod.APP_BOX_STATE_TO_READY);
    }

    /**
     * A page change tears down the whole web app state through reset.
     */
    private void onPageChanged() {
        reset();
    }

    protected int getCurrentPageId() {
        if (currentPageId > 0) {
            return this.currentPageId;
        }
        return 0;
    }

    private void onAppBoxState(AppBoxState appBoxState) {
        currentState = appBoxState;
        handleState();
    }

    /**
     * With an available state, a ready view and no forced load, only the biz data is refreshed;
     * otherwise the delegate's current web app is loaded. An unavailable state resets everything.
     */
    private void handleState() {
        if (isCurrentStateAvailable()) {
            if (getV().isReady() && !forceLoad) {
                logger.warn("handleState", "updateBiz");
                updateBiz();
            } else {
                logger.warn("handleState", "load");
                load(delegate.getCurrentWebAppInfo());
            }
        } else {
            reset();
        }
    }

    private boolean isCurrentStateAvailable() {
        return currentState != null && currentState.isAvailable();
    }

    /**
     * Clears the flags, the browser and the stroke state, destroys every sound id held in the
     * player's map, then resets the player.
     */
    private void reset() {
        Log.e(TAG, "reset");
        resetVariables();
        destroyBrowser();
        resetStroke();
        WebAppPlayer player = WebAppPlayer.getInstance();
        for (String id : player.soundIdMap.values()) {
            player.getPlayerEngine().destroy(Integer.valueOf(id));
        }
        player.reset();
    }

    /**
     * currentPageId, the widget cache and the pending tasks survive this reset.
     */
    protected void resetVariables() {
        currentState = null;
        isLoading = false;
        isWebAppJsReady = false;
        isWebAppReady = false;
        isProtoRegistered=false;
        forceLoad=false;
        retryWebAppInfo = null;
    }

    private void destroyBrowser() {
        if (getV() != null) {
            Log.e(TAG, "destroyBrowser");
            getV();
        }
    }

    /**
     * The stroke reset runs immediately when a web app page is current; otherwise it is queued
     * until flushPendingTask.
     */
    private void resetStroke() {
        getV();
        Runnable task = () -> {
        };
        if (isCurrentWebAppPage()) {
            task.run();
        } else {
            add2PendingTaskList(task);
        }
    }

    /**
     * The values "livecast" and "playback" set the log flag in init, and the value is also sent as
     * the "mode" URL parameter.
     */
    protected abstract String getMode();

    private boolean withBiz() {
        // A positive state id means biz data is expected.
        return currentState != null && currentState.getStateId() > 0;
    }

    /**
     * Biz data carried inline in the state is sent directly. Otherwise, for a positive state id, a
     * cached body is replayed through CachedBizCall, or the data is fetched from the network with
     * up to 3 retries. With no inline biz and state id 0, nothing is sent.
     */
    private void updateBiz() {
        logger.warn("updateBiz", "currentState", currentState == null ? "NULL" : currentState, "isWebAppJsReady", isWebAppJsReady);
        if (currentState == null || !isWebAppJsReady) {
            return;
        }
        Biz biz = currentState.getBiz();
        if (biz != null) {
            logger.warn("updateBizSync", "keynotePageId", currentPageId, "biz", biz, "stateId", currentState.getStateId());
            onBizDataReady(biz.getData());
        } else if (currentState.getStateId() > 0) {
            int type = BizDataType.APP_BOX.getType();
            String key = getBizKey(currentState);
            // Captured so a late reply can be matched. For example, a request for state 7 that
            // answers after the state has moved to 8 fails the check in onSuccess and is dropped.
            final int requestedStateId = currentState.getStateId();
            logger.warn("updateBizAsync", "keynotePageId", currentPageId, "stateId", currentState.getStateId(),
                    "type", type, "key", key);
            ApiCallback<ResponseBody> callback = new ApiCallback<ResponseBody>() {
                @Override
                public void onSuccess(Call<ResponseBody> call, @NonNull ResponseBody responseBody) {
                    if (currentState != null && isWebAppJsReady
                            && currentState.getStateId() == requestedStateId) {
                        try {
                            logger.warn("updateBizAsyncResult", "keynotePageId", currentPageId,
                                    "stateId", currentState.getStateId());
                            onBizDataReady(responseBody.bytes());
                        } catch (IOException e) {
                            logger.warn("updateBizAsyncResultException", "keynotePageId", currentPageId,
                                    "stateId", currentState.getStateId(), "exception", e);
                        }
                    }
                }

                @Override
                public void onError(@NonNull ApiError apiError) {
                    // Unlike onSuccess, errors are not matched against the requested state id.
                    if (currentState != null && isWebAppJsReady) {
                        logger.warn("updateBizAsyncError", "keynotePageId", currentPageId,
                                "stateId", currentState.getStateId(), "apiError", apiError);
                        getV();
                    }
                }
            };
            // 优先使用已缓存的biz数据
            ResponseBody cachedBody = BizApi.getBizBody(episodeId, type, key);
            // A cached body skips the network request entirely.
            if (cachedBody != null) {
                new CachedBizCall(cachedBody).enqueue(callback);
                return;
            }
            new BizApi().fetchBiz(BizUrl.buildFallbackUrl(type, key))
                    .enqueue(new BizRetryCallback(callback, type, key).setRetryLimit(3));
        }
    }

    /**
     * The key is built from the state and page current at emit time, then the event is logged.
     */
    private void onBizDataReady(byte[] data) {
        if (currentState == null || !isWebAppJsReady) {
            return;
        }
        String key = getBizKey(currentState);
        logger.warn("onBizDataReady", "stateId", currentState.getStateId(), "bizKey", key);
        getV().emit(EventBean.createEvent("bizCreated", new BizData(key, data)));
        logBiz(key);
    }

    /**
     * Joins the app box type, episode id, raw page id and state id through BizDataType.composeKey.
     */
    private String getBizKey(AppBoxState appBoxState) {
        return BizDataType.composeKey(String.valueOf(BizDataType.APP_BOX.getType()),
                String.valueOf(episodeId), String.valueOf(currentPageId), String.valueOf(appBoxState.getStateId()));
    }

    /**
     * Removes, from the caller's list in place, every info equal to one seen before, then records
     * the rest. Equal entries within the same list are not compared with each other, so both stay.
     */
    private List<WebAppInfo> filterDownloadWebAppInfos(List<WebAppInfo> appInfos) {
        if (!ListUtils.isEmpty(appInfos)) {
            Iterator<WebAppInfo> iter = appInfos.iterator();
            while (iter.hasNext()) {
                WebAppInfo info = iter.next();
                boolean needRemove = false;
                for (WebAppInfo exist : downloadWebAppInfos) {
                    if (exist != null && exist.equals(info)) {
                        needRemove = true;
                        break;
                    }
                }
                if (needRemove) {
                    iter.remove();
                }
            }
            downloadWebAppInfos.addAll(appInfos);
        }
        return appInfos;
    }

    //webapp预下载
    public void downloadWebApps(List<WebAppInfo> appInfos) {
        // Skipped when offline. Otherwise the shared queue downloader instance is replaced by one
        // over the new infos and registered with the download manager.
        if (isOffline()) {
            return;
        }
        appInfos = filterDownloadWebAppInfos(appInfos);
        if (!ListUtils.isEmpty(appInfos)) {
            Logger2.info("switchWork");
            WebAppQueueDownloader.instance = new WebAppQueueDownloader(appInfos, this);
            WebAppDownloadManager.addTaskGroup(WebAppQueueDownloader.instance);
        }
    }

    /**
     * Tries to load, then logs both zips as fresh downloads (isCached false).
     */
    @Override
    public void onSuccess(WebAppInfo appInfo) {
        onResourceReady(appInfo);
        logDownloaded(WebAppLogData.DownloadType.APP, WebAppInfo.getAppZipFilePath(appInfo, getWebAppDirName()), false);
        logDownloaded(WebAppLogData.DownloadType.CONFIG, WebAppInfo.getConfigZipFilePath(appInfo, getWebAppDirName()), false);
    }

    /**
     * Only a failure for the current page is acted on: its info is kept for retry, its partial
     * files are deleted, and the reason is logged as an empty string when errorType is null.
     */
    @Override
    public void onFailure(WebAppInfo appInfo, LiveAndroid.ErrorType errorType) {
        if (isCurrentPage(appInfo)) {
            retryWebAppInfo = appInfo;
            getV();
            clearLocalFiles(retryWebAppInfo);
            logErrorReason((errorType != null) ? errorType.toString() : "", "download failure");
        }
    }

    /**
     * Cancels any earlier unzip so only one task writes the directory, then runs the new one on
     * the thread pool.
     */
    private void unZip(WebAppInfo appInfo) {
        if (unZipWebAppTask != null) {
            unZipWebAppTask.cancel(true);
            unZipWebAppTask = null;
        }
        unZipWebAppTask = new WebAppDownloadTask(this, getWebAppDirName());
        unZipWebAppTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, appInfo);
    }

    /**
     * Matching uses equals against the delegate's current info and is false after release.
     */
    private boolean isCurrentPage(WebAppInfo appInfo) {
        return delegate != null && appInfo != null && appInfo.equals(delegate.getCurrentWebAppInfo());
    }

    /**
     * Files are deleted only when not offline; the app zip, config zip and both unpacked targets
     * are removed.
     */
    private void clearLocalFiles(WebAppInfo appInfo) {
        if (appInfo != null && !isOffline()) {
            FileUtils.delete(WebAppInfo.getAppZipFilePath(appInfo, getWebAppDirName()));
            FileUtils.delete(WebAppInfo.getConfigZipFilePath(appInfo, getWebAppDirName()));
            FileUtils.delete(WebAppInfo.getAppTargetFilePath(appInfo, getWebAppDirName()));
            FileUtils.delete(WebAppInfo.getConfigTargetFilePath(appInfo, getWebAppDirName()));
        }
    }

    /**
     * The directory depends on the offline flag and the episode id.
     */
    private String getWebAppDirName() {
        return WebAppInfo.getWebAppDir(isOffline(), episodeId);
    }

    /**
     * False after release, because the delegate is null then.
     */
    public boolean isCurrentWebAppPage() {
        return delegate != null && delegate.getCurrentWebAppInfo() != null;
    }

    public boolean isDestroying() {
        return delegate == null;
    }

    public void add2PendingTaskList(Runnable runnable) {
        pendingTask.add(runnable);
    }

    public boolean pendingTasksFlushed() {
        boolean res = pendingTasksFlushed;
        pendingTasksFlushed = false;
        return res;
    }

    /**
     * Runs each non-null runnable in insertion order, removing it as it goes, then sets the
     * one-shot flag.
     */
    public void flushPendingTask() {
        Iterator<Runnable> iterator = pendingTask.iterator();
        while (iterator.hasNext()) {
            Runnable runnable = iterator.next();
            if (runnable != null) {
                runnable.run();
            }
            iterator.remove();
        }
        pendingTasksFlushed = true;
    }

    /**
     * Binds the helper to the episode and page, then writes a JSON record under an event name such
     * as type + "Downloaded"; nothing is written when the helper has no logger.
     */
    private void logDownloaded(WebAppLogData.DownloadType type, String url, boolean isCached) {
        WebAppLogHelper helper = logHelper.setEpisodeAndPage(episodeId, getCurrentPageId());
        if (helper.logger != null) {
            String log;
            if (type == WebAppLogData.DownloadType.APP) {
                log = JsonUtils.toJson(new WebAppLogData.DownloadApp(url, isCached));
            } else {
                log = JsonUtils.toJson(new WebAppLogData.DownloadConfig(url, isCached));
            }
            helper.logger.put("episodeId", helper.episodeId).put("keynotePageIndex", helper.keynotePageIndex)
                    .put("webAppLog", log).warn(type.getType() + "Downloaded");
        }
    }

    /**
     * Same record as logDownloaded but named type + "Decompressed"; as an interface method it is
     * also the entry point other classes use to report an unpack.
     */
    @Override
    public void logDecompressed(WebAppLogData.DownloadType type, String url, boolean isCached) {
        WebAppLogHelper helper = logHelper.setEpisodeAndPage(episodeId, getCurrentPageId());
        if (helper.logger != null) {
            String log;
            if (type == WebAppLogData.DownloadType.APP) {
                log = JsonUtils.toJson(new WebAppLogData.DownloadApp(url, isCached));
            } else {
                log = JsonUtils.toJson(new WebAppLogData.DownloadConfig(url, isCached));
            }
            helper.logger.put("episodeId", helper.episodeId).put("keynotePageIndex", helper.keynotePageIndex)
                    .put("webAppLog", log).warn(type.getType() + "Decompressed");
        }
    }

    private void logLoad(String url) {
        WebAppLogHelper helper = logHelper.setEpisodeAndPage(episodeId, getCurrentPageId());
        if (helper.logger != null) {
            helper.logger.put("episodeId", helper.episodeId).put("keynotePageIndex", helper.keynotePageIndex)
                    .put("webAppLog", JsonUtils.toJson(new WebAppLogData.LoadUrl(url))).warn("load");
        }
    }

    private void logBiz(String key) {
        WebAppLogHelper helper = logHelper.setEpisodeAndPage(episodeId, getCurrentPageId());
        if (helper.logger != null) {
            helper.logger.put("episodeId", helper.episodeId).put("keynotePageIndex", helper.keynotePageIndex)
                    .put("webAppLog", JsonUtils.toJson(new WebAppLogData.Biz(key))).warn("biz");
        }
    }

    private void logErrorReason(String reason, String detail) {
        WebAppLogHelper helper = logHelper.setEpisodeAndPage(episodeId, getCurrentPageId());
        if (helper.logger != null) {
            helper.logger.put("episodeId", helper.episodeId).put("keynotePageIndex", helper.keynotePageIndex)
                    .put("webAppLog", JsonUtils.toJson(new WebAppLogData.ErrorReason(reason, detail))).warn("errReason");
        }
    }

    /**
     * True only when every info has both zips on disk. An empty list yields true, and a null entry
     * yields false.
     */
    private boolean checkPredownloaded(List<WebAppInfo> appInfos) {
        for (WebAppInfo info : appInfos) {
            boolean appFileExists = info != null
                    && WebAppInfo.checkWebAppFileExists(WebAppInfo.getAppZipFilePath(info, getWebAppDirName()));
            boolean configFileExists = info != null && WebAppInfo
                    .checkWebAppFileExists(WebAppInfo.getConfigZipFilePath(info, getWebAppDirName()));
            if (!appFileExists || !configFileExists) {
                return false;
            }
        }
        return true;
    }

    /**
     * The delegate must be non-null here; only the app zip is checked.
     */
    private boolean checkWebAppDownloaded() {
        WebAppInfo appInfo = delegate.getCurrentWebAppInfo();
        return appInfo != null
                && WebAppInfo.checkWebAppFileExists(WebAppInfo.getAppZipFilePath(appInfo, getWebAppDirName()));
    }

    private boolean checkWebAppConfigDownloaded() {
        WebAppInfo appInfo = delegate.getCurrentWebAppInfo();
        return appInfo != null
                && WebAppInfo.checkWebAppFileExists(WebAppInfo.getConfigZipFilePath(appInfo, getWebAppDirName()));
    }

    /**
     * The load timers start only while a web app page is current and the view is not yet ready, so
     * page states for an already loaded page do not restart them.
     */
    private void startCountWebAppLoad() {
        if (isCurrentWebAppPage() && !getV().isReady()) {
            logAppBoxState();
        }
    }

    /**
     * Codes 5 and 16 carry a WebAppInfo list as the first argument. Predownload completeness is
     * checked and reported, when logging is enabled, before downloadWebApps filters that same list
     * in place. Other codes are ignored.
     */
    @Subscribe
    public void onEvent(final EventPayload event) {
        if(event == null){
            return;
        }
        List<Object> args = event.getArgs();
        switch (event.getCode()) {
            case 5:
            case 16:
                boolean isFinished = checkPredownloaded((List<WebAppInfo>) args.get(0));
                if (WebAppLogHelper.logEnabled) {
                    EventEntry.Builder builder = new EventEntry.Builder();
                    if (isFinished) {
                        builder.setEventName(WebAppLogHelper.WebAppDownloadTimeType.PREDOWNLOAD_FINISHED.larkAction);
                    } else {
                        builder.setEventName(WebAppLogHelper.WebAppDownloadTimeType.PREDOWNLOAD_UNFINISHED.larkAction);
                    }
                    builder.setLogLevel(1);
                    builder.setTimestamp(TimeUtils.serverTime());
                    LiveEventReporter.postEntry(builder.build());
                }
                downloadWebApps((List<WebAppInfo>) args.get(0));
                break;
        }
    }

    /**
     * Hook called with each page state's id before onPageState; empty here.
     */
    protected void checkIsSameWebAppPage(int pageId) {
    }

    /**
     * Gives the requested info priority in the shared queue. If it is waiting and running, it is
     * removed and added again; if it is waiting but not running, it is moved with moveTo;
     * otherwise it is added. The group is then registered again. Nothing happens before any queue
     * downloader exists.
     */
    private void downloadWebApp(WebAppInfo info) {
        Logger2.info("downloadNow: " + info);
        if (WebAppQueueDownloader.instance != null) {
            if (WebAppQueueDownloader.instance.queue.isWaiting(info)) {
                if (WebAppQueueDownloader.instance.queue.isRunning(info)) {
                    WebAppQueueDownloader.instance.queue.remove(info);
                    WebAppQueueDownloader.instance.queue.add(info);
                } else {
                    Logger2.info("moveTo: " + info);
                    WebAppQueueDownloader.instance.queue.moveTo(info);
                }
            } else {
                Logger2.info("add: " + info);
                WebAppQueueDownloader.instance.queue.add(info);
            }
            WebAppDownloadManager.addTaskGroup(WebAppQueueDownloader.instance);
        }
    }

    /**
     * Debug trace for the cache and registration flow, gated by the constant switch.
     */
    static void logDemonstration(String msg) {
        if (DEMONSTRATION_DEBUG_SWITCH) {
            Log.d(TAG, "[presenter] " + msg);
        }
    }

    //用于lecture的定制，只用于虚拟直播间
    void onSetListenOnSimulateRoom(@Nullable SimulateEndListener pageNumListener) {
        // do nothing here...
    }

    /**
     * Receives the page's chat enable toggle; empty here.
     */
    private void onChatEnableChanged(boolean enable, String reason) {
        // do nothing here...
    }

    //板书是否在当前前台显示
    private void onStrokePageVisibleChanged(int strokePageId, boolean show) {
        // do nothing here...
    }

    /**
     * getWebAppCallback ignores the listener passed to bindProtoListener, so nothing here calls
     * these methods.
     */
    public interface ProtoListener {
        boolean accepts(int type);

        void onProto(byte[] data);
    }

    /**
     * Passed to onSetListenOnSimulateRoom when the page binds it.
     */
    public interface SimulateEndListener{
        void onSimulateEnd();
    }

    /**
     * Supplies the room type for the URL, the current web app info that decides which resource
     * loads, and the room info returned as the page name.
     */
    public interface WebAppDelegate {
        String getRoomType() ;
        public WebAppInfo getCurrentWebAppInfo();
        public String getRoomInfo();
    }

}
