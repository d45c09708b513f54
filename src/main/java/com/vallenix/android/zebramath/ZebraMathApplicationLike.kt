/*
 * Sets up the app process from inside a Tinker application wrapper. When the base context is
 * attached, it installs MultiDex and, in the main process only, Tinker through Beta. onCreate
 * returns early in any other process. In the main process it stores the Application, starts Koin
 * with two modules and runs initApp, which configures crash reporting, hosts, web views, JSON
 * polymorphism, callback hooks, push, customer service, Cocos and live streaming in a fixed order.
 * Activity lifecycle callbacks are registered last, so foreground transitions bump the refresh
 * signal.
 */
package com.vallenix.android.zebramath

import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.Application
import android.arch.persistence.room.Room
import android.content.Context
import android.content.Intent
import android.net.NetworkRequest
import android.os.Build
import android.os.Process
import android.support.multidex.MultiDex
import com.vallenix.android.zebramath.config.UniConfig
import com.vallenix.android.zebramath.fragment.HomeFragment
import com.vallenix.android.zebramath.livecast.websocket.data.DirectiveMessage
import com.vallenix.android.zebramath.livecast.websocket.data.FlowerStat
import com.vallenix.android.zebramath.livecast.websocket.data.LiveMessage
import com.vallenix.android.zebramath.livecast.websocket.data.PingMessage
import com.vallenix.android.zebramath.livecast.websocket.data.PongMessage
import com.vallenix.android.zebramath.livecast.websocket.data.QuestionRankStat
import com.vallenix.android.zebramath.livecast.websocket.data.QuestionStat
import com.vallenix.android.zebramath.livecast.websocket.data.RoomInfoStat
import com.vallenix.android.zebramath.livecast.websocket.data.RoomStat
import com.vallenix.android.zebramath.livecast.websocket.data.Stat
import com.vallenix.android.zebramath.livecast.websocket.data.StatMessage
import com.vallenix.android.zebramath.mall.activity.CommodityOrderActivity
import com.vallenix.android.zebramath.point.viewmodel.PointState
import com.vallenix.android.zebramath.point.viewmodel.PointViewModel
import com.vallenix.android.zebramath.storage.AppDatabase
import com.vallenix.android.zebramath.web.WebAppActivity
import com.vallenix.android.zebramath.web.WebArgs
import com.vallenix.tutor.live.LiveAndroid
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.tinker.entry.DefaultApplicationLike
import com.xiaomi.mipush.sdk.MiPushClient
import com.zensazo.android.common.network.host.HostSets
import org.cocos2dx.cpp.activity.toUserPoint
import org.cocos2dx.cpp.util.CocosManagerHelper
import org.jetbrains.anko.connectivityManager
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.startKoin
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module
import unnamed.ActivityRouter
import unnamed.NetworkStateCallback
import unnamed.X5InitCallback
import unnamed.AppSetup.crashReporterCallback
import unnamed.AppSetup.wxAppInfo
import unnamed.AppSetup.dialogFactory
import unnamed.AppSetup.networkConfig
import unnamed.AppSetup.statsProvider
import unnamed.Callbacks
import unnamed.CallbackHolder
import unnamed.ChannelHelper
import unnamed.ContextInitAction
import unnamed.ContextStringActions
import unnamed.CrashReporter
import unnamed.DialogFactoryHolder
import unnamed.FrogManager
import unnamed.HookRegistry
import unnamed.HostManager
import unnamed.HostSetsManager
import unnamed.JsonUtils2
import unnamed.LiveEnvironmentImpl
import unnamed.MiServiceConfig
import unnamed.SobotAppKeyProvider
import unnamed.SobotSdkInitializer
import unnamed.SoundPlayer2
import unnamed.ThemeInitializer
import unnamed.TypedJsonDeserializer
import unnamed.UniConfigHolder
import unnamed.UserSession
import unnamed.WebAppOpener
import unnamed.WebViewHelper
import unnamed.WxShareManager
import unnamed.appContext
import unnamed.initSobot
import unnamed.startHomeTab
import unnamed.startLogin
import unnamed.updateSobotUser

class ZebraMathApplicationLike constructor(application: Application?, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean, applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent?) : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {
    private val appModule = module {
        // The app.db database is one shared instance. allowMainThreadQueries lets DAO calls run on
        // the UI thread. Room fails to open an older file if the supplied migration does not cover
        // its schema upgrade.
        single { Room.databaseBuilder(androidContext(), AppDatabase::class.java, "app.db").addMigrations(AppDatabase.parentRoomMigration).allowMainThreadQueries().build() }
        // The DAOs are resolved from the AppDatabase singleton above, so they all use that one
        // database instance.
        single { get<AppDatabase>().prefDao }
        single { get<AppDatabase>().storageDao }
        // These are named Int definitions, so consumers must ask for them by the qualifiers
        // projectId and productId.
        single("projectId") { 5 }
        single("productId") { 515 }
    }
    private val pointModule = module {
        // A single PointViewModel serves the whole app and starts from a fresh PointState, so
        // point state is shared wherever it is injected.
        single { PointViewModel(PointState()) }
        // Opening a URL launches WebAppActivity with WebArgs(url, null) under the extra key
        // mvrx:arg.
        single { WebAppOpener.fromCallback { context, url -> context.startActivity<WebAppActivity>("mvrx:arg" to WebArgs(url, null)) } }
    }

    override fun onCreate() {
        super.onCreate()
        // The process check comes before every other step, so secondary processes skip Koin and
        // all SDK setup. In those processes app is never assigned, and reading it would throw
        // because it is lateinit.
        if (!isMainProcess()) {
            return
        }
        // This is assigned before Koin and initApp because LiveAndroid.init later reads app.
        app = application
        application.startKoin(application, listOf(appModule, pointModule))
        initApp()
        // This is registered after all setup, so the refresh signal only starts counting once the
        // app is initialised.
        registerActivityLifecycleCallbacks(ActivityResumeCallbacks())
    }

    private fun initApp() {
        // Reporter
        CrashReporter.init(crashReporterCallback)

        DialogFactoryHolder.setFactory(dialogFactory)

        // 网络接口host
        HostManager.setDelegate(networkConfig)
        // The host follows the package mode: ONLINE selects OL, TEST selects TST, and any other
        // mode falls back to DEV.
        HostManager.getInstance().setHost(when (UniConfigHolder.packageMode) {
            UniConfig.PackageMode.ONLINE -> HostSets.Type.OL.getName()
            UniConfig.PackageMode.TEST -> HostSets.Type.TST.getName()
            else -> HostSets.Type.DEV.getName()
        })

        // Log
        FrogManager.setSettings(statsProvider)

        // WxShareManager
        WxShareManager.init(wxAppInfo)

        // Webkit
        CookieSyncManager.createInstance(appContext)
        // X5InitCallback receives the result of the X5 environment setup, and the cookie sync
        // manager is created just before it.
        QbSdk.initX5Environment(appContext, X5InitCallback())

        // The defaultText hook set in initDelegates reads apeBaseUrl from HostSetsManager each
        // time it is invoked.
        HostSetsManager.initHostSets()

        // UserSession
        UserSession.contextAction = ContextInitAction

        // NetworkCallback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Network callbacks need API 21, so older devices never get a NetworkStateCallback.
            // The request is built with no extra settings.
            appContext.connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), NetworkStateCallback())
        }

        initBugly()
        initGson()
        // These steps run after UserSession.contextAction is set. initBugly and initSobotSdk read
        // UserSession.userId, and syncCookies checks the session state.
        initSingletons()
        initDelegates()
        initSobotSdk()
        initMipushService()
        syncCookies()

        // Cocos
        CocosManagerHelper.initCocos(application)

        //LiveCast
        LiveAndroid.init(app, LiveEnvironmentImpl())
        // Monitoring starts only after LiveAndroid has been initialised with the live environment
        // on the line above.
        LiveAndroid.startMonitoring()

    }

    private fun initSingletons() {
        // The returned value is discarded; the read only makes the sound player instance exist
        // during startup.
        SoundPlayer2.instance
    }

    private fun initBugly() {
        // Debug mode skips Bugly entirely, so no channel, app id or user id is registered.
        if (!UniConfigHolder.isDebugMode) {
            val isOffline = UniConfigHolder.isOffline
            // Offline builds report under the test app id and pass isOffline as Bugly's debug
            // flag; other builds use buglyAppId.
            val appId = if (isOffline) UniConfigHolder.config.buglyTestAppId else UniConfigHolder.config.buglyAppId
            val strategy = CrashReport.UserStrategy(appContext)
            strategy.setAppChannel(ChannelHelper.getChannel())
            Bugly.init(appContext, appId, isOffline, strategy)
            // Bugly records the user id, converted to a string, that UserSession holds at this
            // point in startup.
            CrashReport.setUserId(UserSession.userId.toString())
        }
    }

    private fun initGson() {
        // LiveMessage JSON is turned into a concrete subclass through the integer paired with each
        // class; for example, 3 yields DirectiveMessage and 4 yields StatMessage.
        JsonUtils2.registerTypeAdapter(LiveMessage::class.java, TypedJsonDeserializer.fromPairs(1 to PingMessage::class.java,
                2 to PongMessage::class.java,
                3 to DirectiveMessage::class.java,
                4 to StatMessage::class.java))

        // Stat has its own table, so the same integer picks different classes: 2 means
        // RoomInfoStat here but PongMessage for LiveMessage.
        JsonUtils2.registerTypeAdapter(Stat::class.java, TypedJsonDeserializer.fromPairs(1 to RoomStat::class.java,
                2 to RoomInfoStat::class.java,
                3 to QuestionStat::class.java,
                4 to QuestionRankStat::class.java,
                5 to FlowerStat::class.java))
    }

    private fun initDelegates() {
        // These assignments plug this app's activities and routing into shared hook holders for
        // link routing, login, orders, points and the customer service SDK.
        Callbacks.stringPredicate = ActivityRouter::routeLink
        Callbacks.contextInitializer = ::startLogin
        Callbacks.contextStringAction = ContextStringActions::handle
        Callbacks.resetResultCode()
        Callbacks.defaultText = { HostSetsManager.apeBaseUrl }
        // The created context is sent to the home screen with the MISSION tab selected.
        Callbacks.onCreateAction = { it.startHomeTab(HomeFragment.Tab.MISSION) }
        Callbacks.onDestroyAction = ::initSobot
        CallbackHolder.logHandler = ActivityRouter::routeNative
        // The order id is passed to CommodityOrderActivity under the extra key order.id.
        CallbackHolder.contextHandler = { context, orderId -> context.startActivity(context.intentFor<CommodityOrderActivity>().putExtra("order.id", orderId)) }
        HookRegistry.equalityChecker = ActivityRouter::routeLink
        HookRegistry.onShowAction = { startLogin(it) }
        // scoreNum is forwarded unchanged to the user point screen.
        HookRegistry.onIntAction = { context, scoreNum -> context.toUserPoint(scoreNum) }
        HookRegistry.onDismissAction = ::initSobot

    }

    private fun initSobotSdk() {
        // The Sobot SDK receives its app key and the current user id as a string. updateSobotUser
        // then runs, and theme colours are applied last.
        SobotSdkInitializer.initSdk(application, SobotAppKeyProvider.getSobotAppKey(), UserSession.userId.toString())
        updateSobotUser(application)
        ThemeInitializer.applyThemeColors()
    }

    private fun initMipushService() {
        // 初始化push推送服务
        MiPushClient.registerPush(application, MiServiceConfig.miServiceAppId, MiServiceConfig.miServiceAppKey)
    }

    private fun syncCookies() {
        // Cookies are synced only when a regular user or a trial user is present.
        if (UserSession.hasUser() || UserSession.hasTrialUser()) {
            WebViewHelper.syncCookies()
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final override fun onBaseContextAttached(base: Context) {
        super.onBaseContextAttached(base)
        // MultiDex is installed right after the base context is attached and before Tinker, so
        // classes in secondary dex files can load during the rest of startup.
        MultiDex.install(base)
        if (isMainProcess()) {
            // Tinker is installed only in the main process, which matches the early return in
            // onCreate.
            Beta.installTinker(this)
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    fun registerActivityLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks) {
        // The call is forwarded to the wrapped Application, because DefaultApplicationLike is not
        // itself an Application.
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    private fun isMainProcess(): Boolean {
        val mActivityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfoList = mActivityManager.runningAppProcesses
        val mainProcessName = application.applicationInfo.processName
        val myPid = Process.myPid()
        processInfoList.forEach {
            // A process is the main one only if its entry has this pid and the same name as the
            // manifest process name; a secondary process whose name has a suffix returns false.
            if (it.pid == myPid && mainProcessName == it.processName) {
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * This is set only in onCreate of the main process, so reading it before that or in
         * another process throws.
         */
        internal lateinit var app: Application
    }
}
