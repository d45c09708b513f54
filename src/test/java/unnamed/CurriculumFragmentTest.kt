/*
 * This drives the app from sign-in to the course calendar and checks what the calendar shows and
 * opens. calendar() signs in, launches, and taps the mission tab and its curriculum button, then
 * waits for a week header. tap() spaces taps past the rapid-click window. texts() and find() walk
 * the shown view tree, collecting or matching trimmed TextView texts. task() climbs from a
 * matching text to its TaskItem row. The tests check the lesson filter, which screen each kind of
 * task opens, and that a locked task opens nothing.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.curriculum.view.TaskItem
import com.vallenix.android.zebramath.livecast.activity.LiveCoverActivity
import com.vallenix.android.zebramath.livecast.activity.ParentLiveCoverActivity
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User
import com.zensazo.android.common.navibar.BackAndTextBar
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The course calendar as the program reaches it: Home's mission tab -> its curriculum button ->
 * the stand-in server's weeks of the chosen lesson; a task opens its mission, live cover or parent
 * live cover.
 */
/* a tall screen: the whole calendar is laid out at once */
@Config(qualifiers = "h1600dp")
@RunWith(RobolectricTestRunner::class)
class CurriculumFragmentTest {

    /**
     * calendar() sets this, and the other helpers read it; using them before calendar() throws.
     */
    private lateinit var home: HomeActivity

    /** The program started by a signed-in user, on the mission tab's course calendar. */
    private fun calendar() {
        AppDriver.signIn()
        // The mission cache is cleared so the calendar loads from the server instead of an earlier
        // test's data.
        MissionCache.clear()
        AppDriver.launch()
        home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
        tap(home.findViewById(R.id.tabMission))
        assertTrue(AppDriver.runUntil(20) { home.findViewById<View>(R.id.curriculumTv)?.isShown == true })
        tap(home.findViewById(R.id.curriculumTv))
        assertTrue("the chosen lesson's weeks", shows("第2周"))
    }

    /** A tap after the app's rapid-click window (300 ms, one clock for all buttons). */
    private fun tap(view: View) {
        // 350 ms of sleep puts this tap past the 300 ms window. The runUntil below never meets its
        // condition, so it lets the app run for its whole limit while the click's work is done.
        Thread.sleep(350)
        view.performClick()
        AppDriver.runUntil(1) { false }
    }

    /** The calendar's screen, over the Home tabs. */
    private fun screen(): View? = home.supportFragmentManager.fragments.firstOrNull { it is CurriculumFragment }?.view

    private fun texts(): List<String> = screen()?.let { texts(it) }.orEmpty()

    private fun texts(view: View): List<String> = when {
        // Hidden views and everything under them are skipped, so only text the user can see is
        // counted.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(text: String) = AppDriver.runUntil(20) { text in texts() }

    private fun task(title: String): View {
        // The result of this wait is not checked; if the text never appears, the !! on the next
        // line fails instead.
        AppDriver.runUntil(20) { screen()?.let { find(it, title) } != null }
        var view: View = find(screen()!!, title)!!
        // Climbing parent by parent assumes the matched text sits inside a TaskItem.
        while (view !is TaskItem) view = view.parent as View
        return view
    }

    private fun find(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView && view.text.toString().trim() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Test
    fun theCalendarShowsTheServersWeeksAndTheLessonSwitchNarrowsThem() {
        calendar()
        // All six texts are found at once because the tall-screen qualifier lays out the whole
        // calendar.
        assertTrue(listOf("思维启蒙", "第1周", "数一数：小动物排队", "直播课：认识时钟", "第2周", "认识形状").all { it in texts() })

        // The title bar's right view opens the filter panel; choosing the other lesson must bring
        // in its task and drop the first lesson's week 2 and mission.
        tap(home.findViewById<BackAndTextBar>(R.id.backAndTextBar).rightView)
        tap(find(home.findViewById(R.id.filterPanel), "思维进阶")!!)
        assertTrue(shows("图形拼拼乐"))
        assertFalse("第2周" in texts())
        assertFalse("数一数：小动物排队" in texts())
    }

    @Test
    fun aTaskOpensItsMissionLiveCoverOrParentLiveCover() {
        calendar()
        tap(task("直播课：认识时钟"))
        assertNotNull(AppDriver.waitFor(LiveCoverActivity::class.java))
        tap(task("家长课：陪孩子数数"))
        assertNotNull(AppDriver.waitFor(ParentLiveCoverActivity::class.java))
        tap(task("数一数：小动物排队"))
        // A mission task opens inside Home as a fragment tagged episode rather than as a new
        // activity.
        assertTrue(AppDriver.runUntil { home.supportFragmentManager.findFragmentByTag("episode") != null })
    }

    @Test
    fun aLockedTaskOpensNothing() {
        calendar()
        tap(task("认识形状"))
        // The check runs right after tap(), which has already let the app run, so an episode
        // fragment would have been added by now.
        assertNull(home.supportFragmentManager.findFragmentByTag("episode"))
    }
}
