package com.vallenix.android.zebramath.livecast

import android.arch.persistence.room.Room
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.storage.AppDatabase
import com.zensazo.android.common.network.host.HostSets
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.module
import org.robolectric.RuntimeEnvironment
import unnamed.CrashReporter
import unnamed.DimenUtils
import unnamed.HostManager
import unnamed.HostSetsManager
import unnamed.HostSetsManager2
import unnamed.NetworkConfigHolder

/**
 * What the Application's start does for the livecast screens until the Application compiles: Koin
 * with the app database, the crash reporter the network stores reach the context through, and the
 * stand-in server as the TST host.
 */
object LivecastTestSetup {
    fun startAsTheAppDoes() {
        AppDriver.server
        val app = RuntimeEnvironment.getApplication()
        app.startKoin(app, listOf(module {
            single { Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build() }
            single { get<AppDatabase>().prefDao }
            single { get<AppDatabase>().storageDao }
        }))
        CrashReporter.init(object : CrashReporter.ReporterCallback() {
            override fun getVersion() = "test"
            override fun getContext(): android.content.Context = app
        })
        NetworkConfigHolder.setConfig(object : NetworkConfigHolder.NetworkConfig {
            override fun isDebugMode() = true
            override fun getBaseUrl() = "https://localhost:18443"
            override fun getUserAgent() = "test"
            override fun getCookieStore() = java.net.CookieManager().cookieStore
            override fun getSslSocketFactory(): javax.net.ssl.SSLSocketFactory? = null
        })
        HostSetsManager2.getHostSets()
        HostManager.getInstance().setHost(HostSets.Type.TST.getName())
        HostSetsManager.initHostSets()
        // LiveAndroid.init (the Application's last step) hands the app to the dimension helper
        DimenUtils.init(app)
    }
}
