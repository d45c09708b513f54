/*
 * Tests CurriculumViewModel outside the app's start. Setup builds an in-memory Room database,
 * starts Koin with a module that provides only its prefDao, and reuses LessonApiTest's network
 * setup. Each test then loads the lessons, selects a lesson, and refreshes its missions. Because
 * the requests finish off the main thread, waitFor alternates between idling the main looper and
 * sleeping until a withState read matches.
 */
package com.vallenix.android.zebramath.curriculum.viewmodel

import android.arch.persistence.room.Room
import android.os.Looper
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.storage.AppDatabase
import org.junit.Assert.assertEquals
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
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import unnamed.UserSession

/** The course calendar's rules: the lesson switch narrows the calendar to that lesson's weeks; a failed roadmap keeps the weeks shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CurriculumViewModelTest {

    /** The network setup the program's start makes: the stand-in server as the base host. */
    @Before
    fun setUpNetwork() {
        // The plain Application from @Config does not start Koin, so this setup has to.
        val app = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries lets the preference reads run on the test's main thread without
        // Room throwing.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        // the user's id comes from the pref store, which the app's Koin module provides
        app.startKoin(app, listOf(module { single { db.prefDao } }))
        // Reuses another test's setup, so these requests go to the same server and host.
        LessonApiTest().setUpNetwork()
    }

    /**
     * Polls for up to 10,000 ms. Each pass runs the main looper's pending work, then sleeps 20 ms
     * so background requests can finish. On timeout check throws IllegalStateException naming what
     * was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * No load call is made here; the wait relies on constructing the model to start the lesson
     * request.
     */
    private fun loaded(): CurriculumViewModel {
        val viewModel = CurriculumViewModel(CurriculumState())
        waitFor("the lessons") { withState(viewModel) { it.lessonRequest is Success } }
        return viewModel
    }

    @Test
    fun switchingTheLessonShowsOnlyThatLessonsWeeks() {
        val viewModel = loaded()
        val lessons = withState(viewModel) { it.lessonList }
        // Starts with the lesson the server marks as chosen.
        viewModel.setSelectedLesson(lessons.first { it.chosen })
        viewModel.refreshMissions()
        waitFor("the first roadmap") { withState(viewModel) { it.missionRequest is Success } }
        // The chosen lesson's roadmap is expected to give exactly two weeks, in this order.
        assertEquals(listOf("第1周", "第2周"), withState(viewModel) { it.weekList.map { w -> w.weekDesc } })

        viewModel.setSelectedLesson(lessons.first { it.shortName == "思维进阶" })
        viewModel.refreshMissions()
        // Waits on the week count rather than on missionRequest, which is already Success from the
        // first roadmap and would pass at once.
        waitFor("the second roadmap") { withState(viewModel) { it.weekList.size == 1 } }
        val tasks = withState(viewModel) { it.weekList.single().tasks!! }
        assertEquals(listOf("图形拼拼乐"), tasks.map { it.title })
        // The second lesson has one week with one task, worth 2 stars.
        assertEquals(2, tasks.single().starNum)
    }

    @Test
    fun aFailedRoadmapKeepsTheWeeksAlreadyShown() {
        val viewModel = loaded()
        val chosen = withState(viewModel) { state -> state.lessonList.first { it.chosen } }
        viewModel.setSelectedLesson(chosen)
        viewModel.refreshMissions()
        waitFor("the roadmap") { withState(viewModel) { it.missionRequest is Success } }
        val shown = withState(viewModel) { it.weekList }

        // The path has to match the roadmap request exactly: user id, the chosen lesson's
        // lessonId, and its level.
        AppDriver.server.failNext("GET /conan-math-user-mission/android/users/${UserSession.instance.userId}" +
                "/lessons/${chosen.lessonId}/levels/${chosen.level}/roadmap", 500)
        viewModel.refreshMissions()
        // Waits until the failure is recorded in the state.
        waitFor("the failure") { withState(viewModel) { it.missionRequest is Fail } }
        // The weeks stay equal to those shown before the failed refresh rather than being cleared.
        assertEquals(shown, withState(viewModel) { it.weekList })
        // the tasks after today stay locked
        assertTrue(shown.flatMap { it.tasks!! }.filter { it.episodeDate > 20990000 }.all { it.locked })
    }
}
