package com.vallenix.android.zebramath.mall

import android.arch.persistence.room.Room
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.point.viewmodel.PointState
import com.vallenix.android.zebramath.point.viewmodel.PointViewModel
import com.vallenix.android.zebramath.storage.AppDatabase
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User
import com.google.gson.Gson
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.module
import org.koin.core.StandAloneKoin
import org.robolectric.RuntimeEnvironment
import unnamed.DimenUtils
import unnamed.UserSession

/**
 * What the program's start sets up before a mall screen opens (until the real Application runs
 * under the tests): resources, Koin's database and point view model, the stand-in server as the
 * host, and a signed-in user.
 */
object MallTestBed {
    const val USER_ID = 3101

    fun setUp() {
        AppDriver.server
        val app = RuntimeEnvironment.getApplication()
        DimenUtils.init(app)
        LessonApiTest().setUpNetwork()
        StandAloneKoin.stop()
        app.startKoin(app, listOf(module {
            single { Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build() }
            single { get<AppDatabase>().prefDao }
            single { get<AppDatabase>().storageDao }
            single { PointViewModel(PointState()) }
        }))
        // signed in as the account screen leaves it: the user kept in the store and in the session
        val user = Gson().fromJson("{\"id\":$USER_ID}", User::class.java)
        UserStore.user = user
        UserSession::class.java.getDeclaredField("user").apply { isAccessible = true }.set(UserSession, user)
    }
}
