/*
 * Brings the program to Home as a returning, signed-in user and checks both tabs. The lesson tab
 * must show its titles, with its first section header below the title bar and no text of the row
 * above overlapping a later header. The mission tab must list the server's missions down to the
 * oldest. The second test swaps the server's missions and notices for empty arrays to reach the
 * mission tab's empty view, and puts them back in a finally block so later tests still see them.
 */
package com.vallenix.android.zebramath.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonArray
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.view.LessonSection
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils
import unnamed.UserSession

/**
 * Home as the program reaches it: the lesson tab first, then the mission tab filled from the
 * stand-in server's missions.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /** The program started by a returning user who logged in before (as LoginHelper leaves it). */
    private fun home(): HomeActivity {
        // Signing in before launch means the start finds a stored user instead of taking the
        // first-start path.
        AppDriver.signIn()
        AppDriver.launch()
        return AppDriver.waitFor(HomeActivity::class.java, 30)!!
    }

    /**
     * Polls for up to 20 until the text is on screen and returns false on timeout, which
     * assertTrue then reports.
     */
    private fun shows(activity: HomeActivity, text: String) =
            AppDriver.runUntil(20) { AppDriver.visibleTexts(activity).contains(text) }

    @Test
    fun homeStartsOnLessonsAndSwitchesToTheServersMissions() {
        val home = home()
        assertTrue("lesson tab lists the commodities", shows(home, "思维系统课 S1"))
        // its first section header lies below its title bar; a later one, scrolled to, over no text of the item above it
        val lessons = home.supportFragmentManager.findFragmentByTag("home")!!.childFragmentManager
                .findFragmentByTag("LESSON")!!.view!!
        val list = lessons.findViewById<RecyclerView>(R.id.recyclerView)
        val titleBar = lessons.findViewById<View>(R.id.titleBar)
        // The view's top edge as a y coordinate on the screen.
        fun top(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[1]
        // Sorted by adapter position, so index order in this list matches the order of the rows.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { list.getChildAdapterPosition(it) }
        // Recursively collects the visible TextViews that hold text; text-free views and hidden
        // labels do not count as overlapping.
        fun texts(view: View): List<View> = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
                else listOf(view).filter { it is TextView && it.visibility == View.VISIBLE && it.text.isNotEmpty() }
        // The first header's top must be at or below the title bar's bottom edge.
        val firstBelowBar = top(rows().first { it is LessonSection }) >= top(titleBar) + titleBar.height
        // Scrolls by half the list's height so that a later header comes on screen.
        list.scrollBy(0, list.height / 2)
        val rows = rows()
        // The last header among the rows shown; index > 0 guarantees there is a row above it to
        // check.
        val later = rows.indexOfLast { it is LessonSection }
        assertTrue("系统课 and 专题课 whole, no item text under them", firstBelowBar && later > 0 && rows[later - 1] !is LessonSection &&
                texts(rows[later - 1]).all { top(it) + it.height <= top(rows[later]) })

        home.findViewById<View>(R.id.tabMission).performClick()
        assertTrue("mission tab lists the missions", shows(home, "数一数：小动物排队"))
        // the oldest mission is last in the list: scrolled to, as the user does
        val missions = home.supportFragmentManager.findFragmentByTag("home")!!.childFragmentManager
                .findFragmentByTag("MISSION")!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolls to the last index, itemCount - 1, where the oldest mission is expected.
        missions.scrollToPosition(missions.adapter!!.itemCount - 1)
        assertTrue("the list takes most of the tab", missions.height > (missions.parent as View).height / 2)
        assertTrue(shows(home, "比大小：谁更多"))
        assertTrue(home.findViewById<View>(R.id.tabMission).isSelected)
    }

    @Test
    fun withoutMissionsOrNoticesTheMissionTabOffersTheCourses() {
        // The server state is a mutable JsonObject; the originals are kept here so the finally
        // block can restore them.
        val state = AppDriver.server.state
        val missions = state.get("missions")
        val notices = state.get("notices")
        // add replaces the existing property, so both lists become empty arrays.
        state.add("missions", JsonArray())
        state.add("notices", JsonArray())
        try {
            val home = home()
            home.findViewById<View>(R.id.tabMission).performClick()
            assertTrue("empty view asks to buy a course", shows(home, "您还没有购买课程"))

            // Switching back to the lesson tab checks that the empty mission tab does not stop the
            // lessons from showing.
            home.findViewById<View>(R.id.tabLesson).performClick()
            assertTrue(shows(home, "思维系统课 S1"))
        } finally {
            state.add("missions", missions)
            state.add("notices", notices)
        }
    }
}
