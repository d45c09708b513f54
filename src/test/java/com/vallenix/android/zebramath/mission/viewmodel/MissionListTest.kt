/*
 * Tests MissionViewModel's paging and version gate and LockedMissionViewModel's locked mission
 * against AppDriver's server, over an in-memory Room database with Koin supplying its pref DAO.
 * Setup points the network at the server and empties MissionCache before each test.
 * withServerValue swaps one key of the server's shared state under the server's lock and restores
 * it in a finally block, so later tests see the original state even if an assertion fails. waitFor
 * idles the main looper until a view model's state reaches the expected request result.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import android.arch.persistence.room.Room
import android.os.Looper
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.storage.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

/** The mission tab's list rules (MissionViewModel, LockedMissionViewModel) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MissionListTest {

    private val db by lazy {
        Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).allowMainThreadQueries().build()
    }

    /** The network setup the program's start makes: the stand-in server as the base host. */
    @Before
    fun setUpNetwork() {
        val app = RuntimeEnvironment.getApplication()
        app.startKoin(app, listOf(module { single { db.prefDao } }))
        LessonApiTest().setUpNetwork()
        MissionCache.clear()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs the block with one key of the server's state replaced, then puts the old value back. */
    private fun withServerValue(key: String, value: JsonElement?, block: () -> Unit) {
        val state = AppDriver.server.state
        // The old value is read and the new one put in within a single lock hold. A null value
        // removes the key.
        val old = synchronized(AppDriver.server) { state.get(key).also { if (value == null) state.remove(key) else state.add(key, value) } }
        try {
            block()
        } finally {
            // The saved old value decides the restore: null removes the key again, anything else
            // is re-added.
            synchronized(AppDriver.server) { if (old == null) state.remove(key) else state.add(key, old) }
        }
    }

    @Test
    fun theFirstPageIsTheServersMissionsAndAShortPageEndsPaging() {
        val viewModel = MissionViewModel(MissionState(), db)
        viewModel.refresh()
        waitFor("the first page") { withState(viewModel) { it.request is Success } }

        val state = withState(viewModel) { it }
        // The expected titles are read straight from the server's missions array, in order.
        val served = AppDriver.server.state.getAsJsonArray("missions").map { it.asJsonObject.get("title").asString }
        assertEquals(served, state.missions.map { it.title })
        // fewer than the 20 asked for: the list has ended
        assertTrue(state.noMore)
        assertEquals(false, state.loadingFirstPage)
        assertEquals(false, state.needUpgradeClient)
    }

    @Test
    fun aClientOlderThanTheMissionsMinimumVersionIsAskedToUpgradeAndGetsNoList() {
        // The server's minimum version is set far above the client, so the client counts as too
        // old.
        withServerValue("missionMinVersion", JsonObject().apply { addProperty("version", "99.0.0") }) {
            val viewModel = MissionViewModel(MissionState(), db)
            viewModel.refresh()
            waitFor("the version check") { withState(viewModel) { it.minVersionRequest is Success } }
            // One more idle lets the state change that follows the version result run before the
            // state is read.
            shadowOf(Looper.getMainLooper()).idle()

            val state = withState(viewModel) { it }
            assertTrue(state.needUpgradeClient)
            assertTrue(state.missions.isEmpty())
            // Once an upgrade is needed, the missions request does not reach Success and the list
            // stays empty.
            assertTrue(state.request !is Success)
        }
    }

    @Test
    fun aLockedMissionThatTheServerNoLongerHoldsIsDropped() = withServerValue("lockedMission", unnamed.HomeMissionFragmentTest.lockedMission()) {
        val viewModel = LockedMissionViewModel(LockedMissionState())
        waitFor("the locked mission") { withState(viewModel) { it.request is Success } }
        assertEquals("NEW_PAY", withState(viewModel) { it.userMission?.mission?.dialogType })

        // 404: every mission is unlocked now
        withServerValue("lockedMission", null) {
            viewModel.refresh()
            // The server now answers with a failure, and the view model clears userMission instead
            // of keeping the old one.
            waitFor("the 404") { withState(viewModel) { it.request is com.airbnb.mvrx.Fail } }
            assertNull(withState(viewModel) { it.userMission })
        }
    }
}
