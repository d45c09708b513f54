/*
 * Drives MissionViewModel and EpisodeViewModel against AppDriver's server over an in-memory Room
 * database. Setup starts Koin with the database's pref DAO, points the network at the server and
 * empties MissionCache, so a mission cached by an earlier test cannot answer a fetch. Results
 * arrive asynchronously, so waitFor pumps the main looper until a condition holds. One test
 * fetches mission 9001 and then its episode's chapters, and the other expects an unknown id to
 * report failure and cache nothing.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import android.arch.persistence.room.Room
import android.os.Looper
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.storage.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.startKoin
import org.koin.dsl.module.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.MissionCache

/** Mission detail (MissionDetailActivity's view models): a mission opened by id, then its episode's chapters, from the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MissionDetailTest {

    /**
     * Built on first use. allowMainThreadQueries lets Room query on the main thread, which is
     * where Robolectric runs the test.
     */
    private val db by lazy {
        Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).allowMainThreadQueries().build()
    }

    /** The network setup the program's start makes: the stand-in server as the base host. */
    @Before
    fun setUpNetwork() {
        val app = RuntimeEnvironment.getApplication()
        // the user's id comes from the pref store, which the app's Koin module provides
        app.startKoin(app, listOf(module { single { db.prefDao } }))
        LessonApiTest().setUpNetwork()
        MissionCache.clear()
    }

    /**
     * Polls every 20 ms and idles the main looper each round so that posted callbacks and state
     * updates run. It fails with the given name after 10 seconds.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anEpisodeMissionOpensWithItsChaptersFromTheServer() {
        var opened: Mission? = null
        // The second argument receives the loaded mission, and waitFor then spins until it is set.
        MissionViewModel(MissionState(), db).fetchMission(9001, { opened = it })
        waitFor("the mission") { opened != null }
        assertEquals(9, opened!!.type)
        // A successful fetch also leaves the mission in MissionCache.
        assertNotNull(MissionCache.getMission(9001))

        val episodes = EpisodeViewModel(EpisodeState(EpisodeArgs(9001)), db)
        episodes.fetchEpisode()
        waitFor("the episode") { withState(episodes) { it.episode } != null }
        // Chapter titles and their chapterType values are compared in the order the server sends
        // them.
        val chapters = withState(episodes) { it.episode!!.chapterList!! }
        assertEquals(listOf("动画课", "视频通话", "新课程", "练习"), chapters.map { it.title })
        assertEquals(listOf(1, 7, 8, 3), chapters.map { it.chapterType })
    }

    @Test
    fun anUnknownMissionIdFails() {
        var failed = false
        MissionViewModel(MissionState(), db).fetchMission(424242, onFailed = { failed = true })
        waitFor("the failure") { failed }
        // A failed fetch puts nothing into the cache.
        assertEquals(null, MissionCache.getMission(424242))
    }
}
