/*
 * Keeps the live module's process-wide state, which is the host Application and the host-supplied
 * LiveConfig. Both are set by init and read through getApplication, getConfig and the alias
 * getters, and those getters throw until init has run. init also builds the log upload pipeline,
 * registers JSON deserializers and hands provider singletons to their holders. startMonitoring
 * then registers phone and connectivity listeners, and a static flag lets it finish only once. The
 * nested types give the config contract, a dialog callback adapter, an offline episode record that
 * converts to an Episode, and error kinds.
 */
package com.vallenix.tutor.live;

import android.app.Application;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.Teacher;
import com.vallenix.tutor.live.common.data.Team;
import com.vallenix.tutor.live.common.data.User;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.common.data.episode.RecordLiveInfo;
import com.vallenix.tutor.live.data.question.Accessory;
import com.vallenix.tutor.live.data.question.Answer;
import com.vallenix.tutor.live.engine.client.LiveClient;
import com.vallenix.tutor.live.module.liverank.LiveRank;
import com.vallenix.tutor.live.module.replayquiz.ReplayPageQuestion;

import java.net.CookieStore;

import javax.net.ssl.SSLSocketFactory;

import kotlin.Pair;

import unnamed.AppContextHolder;
import unnamed.AppInitializer;
import unnamed.ThrottlePolicy;
import unnamed.DeviceInfo3;
import unnamed.DimenUtils;
import unnamed.EngineInfoProvider;
import unnamed.FrogLogBuilder;
import unnamed.FrogManager;
import unnamed.FrogLoggerProvider;
import unnamed.HostConfig;
import unnamed.JsonGzipUploader;
import unnamed.JsonUtils;
import unnamed.LarkSupportsHolder;
import unnamed.LiveAppInfo;
import unnamed.LiveNotificationCenter;
import unnamed.LiveRankDeserializer;
import unnamed.Logger2;
import unnamed.SqliteFrogStorage;
import unnamed.NetworkChangeReceiver;
import unnamed.NetworkConfigHolder;
import unnamed.NetworkConfigProvider;
import unnamed.NetworkUtils;
import unnamed.PhoneListener;
import unnamed.ContextProvider;
import unnamed.ReplayQuestionDeserializer;
import unnamed.ReplayWatchRecordUploader;
import unnamed.SliceFiles;
import unnamed.SupportManager;
import unnamed.UserInfoProvider;
import unnamed.WidgetRegistry;
import unnamed.X5CoreInitializer;

/**
 * Only static members, so every caller in the process shares one application and one config.
 */
public final class LiveAndroid
{

    /**
     * Base callback whose two methods dismiss the dialog when one is given and ignore null;
     * subclasses call super first and then add their own steps, as ConfirmDialogActivity does to
     * finish itself.
     */
    public static class DialogDismissAdapter
        implements DialogActionListener
    {

        public void onShow(DialogInterface dialogInterface)
        {
            if (dialogInterface != null)
            {
                dialogInterface.dismiss();
            }
        }

        public void onCancel(DialogInterface dialogInterface)
        {
            if (dialogInterface != null)
            {
                dialogInterface.dismiss();
            }
        }
    }

    public static interface DialogActionListener
    {

        public abstract void onShow(DialogInterface dialogInterface);
        public abstract void onCancel(DialogInterface dialogInterface);
    }

    /**
     * Contract the host app implements to give the live module its identity, hosts, keys, network
     * objects and logging; the default methods further down only forward to the abstract getters,
     * so a host implements just the abstract ones.
     */
    public static interface LiveConfig
    {

        public abstract String buildUrl(String s);
        public abstract String getRegion();
        public abstract String getDeviceModel();
        public abstract String getUserName();
        public abstract String getSessionId();
        public abstract String getUserAgent();
        public abstract String getAppVersion();
        public abstract String getChannel();
        public abstract String getSecretKey();
        public abstract FrogLoggerProvider.Factory getLogConfig();
        public abstract void addLogEvent(String s, Pair<String, String>[] pairs);
        public abstract void setToken(String s);
        public abstract int getPlatformId();
        public abstract int getAppVersionCode();
        public abstract int getSiteId();
        public abstract boolean isDebug();
        public abstract long getTimeOffset();
        public abstract SSLSocketFactory getSocketFactory();
        public abstract CookieStore getCookieStore();
        public abstract String getLogUploadUrl();
        public abstract String getSecurityKey();
        public abstract String getUserJson();
        public abstract String getCourseId();

        // The names below are the ones the room code calls; each reads the getter above whose
        // body gives that value (see LiveEnvironmentImpl).
        /** The signed-in user's id. */
        default int getUserId() { return getPlatformId(); }
        /** Current server time in milliseconds. */
        default long getServerTime() { return getTimeOffset(); }
        /**
         * This and the next two are further names for getTimeOffset, so all five time getters
         * return the same value.
         */
        default long getCurrentTime() { return getTimeOffset(); }
        default long getCurrentTimeMillis() { return getTimeOffset(); }
        default long getTimestamp() { return getTimeOffset(); }
        /** The API host the tutor services are called on. */
        default String getServerUrl() { return getChannel(); }
        /**
         * Same value as getServerUrl; getApiHost below is the third name for getChannel.
         */
        default String getBaseUrl() { return getChannel(); }
        default String getApiHost() { return getChannel(); }
        /** The live traffic scheduler is served on the API host. */
        default String getSchedulerUrl() { return getChannel(); }
        /**
         * Both test-environment checks simply report isDebug.
         */
        default boolean isTestEnv() { return isDebug(); }
        default boolean isTest() { return isDebug(); }
        /** The value of the stored cookie with this name. */
        default String getCookie(String name) { return buildUrl(name); }
        default void logEvent(String event, Pair<String, String>[] data) { addLogEvent(event, data); }
        /** The folder downloads are stored in. */
        default String getStoragePath() { return getSessionId(); }
        /** The live app config JSON (rank base urls); the host app gives none, so the rank uses its default urls. */
        default String getLiveAppConfig() { return null; }
    }

    public static interface LiveCallback
    {
    }

    /**
     * Flat record of an offline episode in which team and recordLiveInfo are kept as JSON strings,
     * so it can be stored as plain fields and rebuilt into an Episode later.
     */
    public static class OfflineEpisode extends BaseData
    {

        public int episodeId;
        public String episodeName;
        public int teacherId;
        public String teacherName;
        public String category;
        public String team;
        public int liveCategory;
        public String recordLiveInfo;

        /**
         * Builds a new Episode with its own new Teacher, copies the plain fields and parses the
         * two JSON strings with JsonUtils, which uses the adapters that init registered.
         */
        public Episode toEpisode()
        {
            Episode episode = new Episode();
            episode.id = episodeId;
            episode.name = episodeName;
            episode.teacher = new Teacher();
            episode.teacher.id = teacherId;
            episode.category = category;
            episode.teacher.name = teacherName;
            episode.team = JsonUtils.fromJson(team, Team.class);
            episode.liveCategory = liveCategory;
            episode.recordLiveInfo = JsonUtils.fromJson(recordLiveInfo, RecordLiveInfo.class);
            return episode;
        }
    }

    public static enum ErrorType
    {

        fullDiskError,
        fileOpsError,
        networkError,
        fileVerifyError,
        taskCancelled,
        unknown;

        ErrorType()
        {
        }
    }

    /**
     * Null until init assigns it; getConfig throws instead of returning it while it is null.
     */
    public static LiveConfig config = null;
    private static Application application = null;
    public static boolean loggable;
    /**
     * Set only at the end of startMonitoring, so when a step there throws, a later call tries the
     * whole registration again.
     */
    private static boolean started;

    static 
    {
        started = false;
    }

    /**
     * Must run before getApplication, getConfig or getCurrentUser, since those read the two fields
     * assigned first here.
     */
    public static void init(Application app, LiveConfig liveConfig)
    {
        application = app;
        config = liveConfig;
        // The logger factory is installed before the log sender is built, so the sender is created
        // after it.
        FrogLoggerProvider.factory = liveConfig.getLogConfig();
        String logUploadUrl = liveConfig.getLogUploadUrl();
        String uploadUrl;
        // A null or empty upload URL from the host falls back to the built-in collector URL.
        if (TextUtils.isEmpty(logUploadUrl))
        {
            uploadUrl = "https://collector.example/tutor-log-collector/android/real-time-logs";
        }
        else
        {
            uploadUrl = logUploadUrl;
        }
        // Logs are gzip-uploaded as JSON to uploadUrl, buffered in SQLite storage, flushed under a
        // throttle policy, and the result becomes the FrogManager sender.
        FrogLogBuilder frogLogBuilder = new FrogLogBuilder().setUploader(new JsonGzipUploader(uploadUrl));
        frogLogBuilder.storage = new SqliteFrogStorage(app);
        FrogManager.getInstance().sender = frogLogBuilder.setFlushPolicy(new ThrottlePolicy()).build(app);
        // Deserializers are registered before any JSON is parsed; Boolean is registered for both
        // the primitive and the boxed type, so both kinds of field use BooleanDeserializer.
        JsonUtils.registerTypeAdapter(Answer.class, new Answer.Deserializer());
        JsonUtils.registerTypeAdapter(Accessory.class, new Accessory.Deserializer());
        JsonUtils.registerTypeAdapter(Boolean.TYPE, new JsonUtils.BooleanDeserializer());
        JsonUtils.registerTypeAdapter(Boolean.class, new JsonUtils.BooleanDeserializer());
        JsonUtils.registerTypeAdapter(ReplayPageQuestion.class, new ReplayQuestionDeserializer());
        JsonUtils.registerTypeAdapter(LiveRank.class, new LiveRankDeserializer());
        // The remaining steps start app-level services and hand each provider singleton to the
        // holder that later code reads it from.
        AppInitializer.init(app, liveConfig.getAppVersionCode());
        LiveNotificationCenter.getInstance();
        LiveNotificationCenter.startListenerService();
        SupportManager.initialize(ContextProvider.getInstance());
        AppContextHolder.setEnvironment(LiveAppInfo.getInstance());
        HostConfig.setProvider(EngineInfoProvider.getInstance());
        NetworkConfigHolder.setConfig(NetworkConfigProvider.getInstance());
        WidgetRegistry.setHost(UserInfoProvider.getInstance());
        LarkSupportsHolder.setLarkSupports(DeviceInfo3.INSTANCE);
        X5CoreInitializer.initX5(app);
        SliceFiles.INSTANCE.cleanExpiredFiles();
        DimenUtils.init(app);
    }

    /**
     * Returns at once if an earlier call has finished, so the listeners are registered only once.
     */
    public static void startMonitoring()
    {
        if (started)
        {
            return;
        }
        ((TelephonyManager)AppContextHolder.getContext().getSystemService("phone")).listen(new PhoneListener(), 256);
        // On each connectivity change, restarts the LiveClient measurement and, only when a
        // connection is present, uploads the stored replay watch records.
        NetworkUtils.NetworkChangeCallback networkChangeCallback = () ->
        {
            LiveClient.getInstance().startMeasure();
            if (NetworkUtils.isConnected(getApplication()))
            {
                ReplayWatchRecordUploader.INSTANCE.uploadWatchRecords();
            }
        };
        Logger2.info("regrester");
        // The receiver is kept in a static field of NetworkUtils as well as being registered on
        // the application context.
        NetworkUtils.connectivityReceiver = new NetworkChangeReceiver(networkChangeCallback);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        AppContextHolder.getContext().registerReceiver(NetworkUtils.connectivityReceiver, intentFilter);
        // Starts one measurement right away as well, before any connectivity broadcast has come
        // in.
        LiveClient.getInstance().startMeasure();
        started = true;
    }

    /**
     * Throws a NullPointerException saying "init first" when init has not run.
     */
    public static Application getApplication()
    {
        if (application == null)
        {
            throw new NullPointerException("init first");
        }
        return application;
    }

    /**
     * Throws a RuntimeException rather than returning null when no config has been set.
     */
    public static LiveConfig getConfig()
    {
        LiveConfig liveConfig = config;
        if (liveConfig != null)
        {
            return liveConfig;
        }
        throw new RuntimeException("supports is null");
    }

    /** The same config as getConfig, under the name the replay and lark code use. */
    public static LiveConfig getSupports()
    {
        return getConfig();
    }

    /** The same config as getConfig, under the name the web app code uses. */
    public static LiveConfig getDelegate()
    {
        return getConfig();
    }

    /** The host Application as a Context. */
    public static Application getContext()
    {
        return getApplication();
    }

    /**
     * Parses the host's user JSON again on every call, so each caller gets a new User object.
     */
    public static User getCurrentUser()
    {
        return JsonUtils.fromJson(getConfig().getUserJson(), User.class);
    }
}
