package com.vallenix.android.zebramath.livecast

import android.arch.persistence.room.Room
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.storage.AppDatabase
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.module
import org.robolectric.RuntimeEnvironment
import unnamed.DimenUtils
import unnamed.HostSetsManager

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
        LessonApiTest().setUpNetwork()
        HostSetsManager.initHostSets()
        // LiveAndroid.init (the Application's last step) hands the app to the dimension helper
        DimenUtils.init(app)
    }
}
