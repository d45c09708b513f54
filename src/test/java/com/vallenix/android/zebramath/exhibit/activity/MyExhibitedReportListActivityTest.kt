package com.vallenix.android.zebramath.exhibit.activity

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.JsonUtils
import unnamed.UserSession

/** The child's works with their remarks, reached as the program reaches them: Home, the Me tab, "点评记录". */
@RunWith(RobolectricTestRunner::class)
class MyExhibitedReportListActivityTest {

    /** The program started by the user whose works the stand-in server keeps (user 10001). */
    private fun myWorks(): MyExhibitedReportListActivity {
        val user = JsonUtils.fromJson("{\"id\": 10001, \"phone\": \"13800000001\"}", User::class.java)
        UserStore.user = user
        UserSession.user = user
        UserSession.viewModel.setIsUserLogin(true)
        AppDriver.launch()
        val home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
        home.findViewById<View>(R.id.tabMe).performClick()
        assertTrue("the Me tab offers the remarks", AppDriver.runUntil(20) { findText(home.window.decorView, "点评记录") != null })
        clickable(findText(home.window.decorView, "点评记录")!!).performClick()
        return AppDriver.waitFor(MyExhibitedReportListActivity::class.java, 10)!!
    }

    @Test
    fun listsTheServersWorksAndOpensOne() {
        val list = myWorks()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // the newest work first (5017, a mission of week 2)
        assertTrue(AppDriver.runUntil(20) { findText(rows, "第2周 比大小") != null })

        rows.findViewHolderForAdapterPosition(firstWork(rows))!!.itemView.performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(ExhibitDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(5017L, opened.getLongExtra("show.id", 0L))
    }

    /** The list's first work row (the header rows of the list come before it). */
    private fun firstWork(rows: RecyclerView): Int =
            (0 until rows.adapter!!.itemCount).first { rows.findViewHolderForAdapterPosition(it)?.itemView is com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterItem }

    companion object {
        fun findText(view: View, text: String): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
            else -> null
        }

        fun clickable(view: View): View {
            var v: View = view
            while (!v.isClickable && v.parent is View) v = v.parent as View
            return v
        }
    }
}
