package com.vallenix.android.zebramath.exhibit.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterItem
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import unnamed.JsonUtils
import unnamed.UserSession

/** The child's works with their remarks, reached as the program reaches them: Home, the Me tab, "点评记录". */
@RunWith(RobolectricTestRunner::class)
// a tall screen: the Me list lays out all of its rows
@Config(qualifiers = "w360dp-h1400dp")
class MyExhibitedReportListActivityTest {

    @Test
    fun listsTheServersWorksAndOpensOne() {
        val list = openMyWorks()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // the newest work first: 5017, of the mission "第2周 比大小"
        assertTrue(AppDriver.runUntil(20) { workRow(rows, "我的作品 17") != null })
        assertTrue(findText(workRow(rows, "我的作品 17")!!, "第2周 比大小") != null)

        workRow(rows, "我的作品 17")!!.performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(ExhibitDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(5017L, opened.getLongExtra("show.id", 0L))
    }

    @Test
    fun aLikeIsKeptByTheServer() {
        val likes = AppDriver.server.state.getAsJsonObject("exhibitShowLikes")
        likes.add("5017", JsonObject())
        val list = openMyWorks()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AppDriver.runUntil(20) { workRow(rows, "我的作品 17") != null })

        workRow(rows, "我的作品 17")!!.findViewById<View>(R.id.like_container).performClick()
        assertTrue("the server counts the like", AppDriver.runUntil(20) { likes.getAsJsonObject("5017").size() == 1 })
    }

    companion object {
        /** The program started by the user whose works the stand-in server keeps (user 10001), on to the list. */
        fun openMyWorks(): MyExhibitedReportListActivity {
            val user = JsonUtils.fromJson("{\"id\": 10001, \"phone\": \"13800000001\"}", User::class.java)
            UserStore.user = user
            UserSession.user = user
            UserSession.viewModel.setIsUserLogin(true)
            AppDriver.launch()
            val home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
            home.findViewById<View>(R.id.tabMe).performClick()
            val offered = AppDriver.runUntil(20) { findText(home.window.decorView, "点评记录") != null }
            assertTrue("the Me tab offers the remarks: " + AppDriver.visibleTexts(home), offered)
            clickable(findText(home.window.decorView, "点评记录")!!).performClick()
            return AppDriver.waitFor(MyExhibitedReportListActivity::class.java, 10)!!
        }

        /** The row of the work with that description. */
        fun workRow(rows: RecyclerView, desc: String): View? {
            var v: View = findText(rows, desc) ?: return null
            while (v !is BaseExhibitedReportAdapterItem) v = v.parent as? View ?: return null
            return v
        }

        fun findText(view: View, text: String): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
            else -> null
        }

        private fun clickable(view: View): View {
            var v: View = view
            while (!v.isClickable && v.parent is View) v = v.parent as View
            return v
        }
    }
}
