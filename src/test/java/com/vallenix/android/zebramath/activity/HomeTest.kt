package com.vallenix.android.zebramath.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import com.google.gson.JsonArray
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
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
        AppDriver.signIn()
        AppDriver.launch()
        return AppDriver.waitFor(HomeActivity::class.java, 30)!!
    }

    private fun shows(activity: HomeActivity, text: String) =
            AppDriver.runUntil(20) { AppDriver.visibleTexts(activity).contains(text) }

    @Test
    fun homeStartsOnLessonsAndSwitchesToTheServersMissions() {
        val home = home()
        assertTrue("lesson tab lists the commodities", shows(home, "思维系统课 S1"))

        home.findViewById<View>(R.id.tabMission).performClick()
        assertTrue("mission tab lists the missions", shows(home, "数一数：小动物排队"))
        // the oldest mission is last in the list: scrolled to, as the user does
        val missions = home.supportFragmentManager.findFragmentByTag("home")!!.childFragmentManager
                .findFragmentByTag("MISSION")!!.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        missions.scrollToPosition(missions.adapter!!.itemCount - 1)
        assertTrue("the list takes most of the tab", missions.height > (missions.parent as View).height / 2)
        assertTrue(shows(home, "比大小：谁更多"))
        assertTrue(home.findViewById<View>(R.id.tabMission).isSelected)
    }

    @Test
    fun withoutMissionsOrNoticesTheMissionTabOffersTheCourses() {
        val state = AppDriver.server.state
        val missions = state.get("missions")
        val notices = state.get("notices")
        state.add("missions", JsonArray())
        state.add("notices", JsonArray())
        try {
            val home = home()
            home.findViewById<View>(R.id.tabMission).performClick()
            assertTrue("empty view asks to buy a course", shows(home, "您还没有购买课程"))

            home.findViewById<View>(R.id.tabLesson).performClick()
            assertTrue(shows(home, "思维系统课 S1"))
        } finally {
            state.add("missions", missions)
            state.add("notices", notices)
        }
    }
}
