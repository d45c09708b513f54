package com.vallenix.android.zebramath.exhibit.activity

import android.support.v7.widget.RecyclerView
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import com.google.gson.JsonObject
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.exhibit.ui.BaseExhibitedReportAdapterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import unnamed.MeTab

/** The child's works with their remarks, reached as the program reaches them: Home, the Me tab, "点评记录". */
@RunWith(RobolectricTestRunner::class)
// a tall screen: the Me list lays out all of its rows
@Config(qualifiers = "w360dp-h1400dp")
class MyExhibitedReportListActivityTest {

    private val likes get() = AppDriver.server.state.getAsJsonObject("exhibitShowLikes")

    /** The server keeps no like of work 5017 yet. */
    @Before
    fun unlike5017() {
        likes.add("5017", JsonObject())
    }

    @Test
    fun listsTheServersWorksAndOpensOne() {
        val list = openMyWorks()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // the newest work first: 5017, of the mission "第2周 比大小"
        assertTrue(AppDriver.runUntil(20) { workRow(rows, "我的作品 17") != null })
        assertTrue(findText(workRow(rows, "我的作品 17")!!, "第2周 比大小") != null)

        Thread.sleep(350) // taps closer than 300 ms are dropped
        workRow(rows, "我的作品 17")!!.performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(ExhibitDetailActivity::class.java.name, opened.component!!.className)
        assertEquals(5017L, opened.getLongExtra("show.id", 0L))
    }

    @Test
    fun aLikeIsKeptByTheServer() {
        val list = openMyWorks()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AppDriver.runUntil(20) { workRow(rows, "我的作品 17") != null })

        Thread.sleep(350) // taps closer than 300 ms are dropped
        workRow(rows, "我的作品 17")!!.findViewById<View>(R.id.like_container).performClick()
        assertTrue("the server counts the like", AppDriver.runUntil(20) { likes.getAsJsonObject("5017").size() == 1 })
    }

    @Test
    fun aLikeOnAWorkWithoutItsDataLeavesTheOtherLikesWorking() {
        val list = openMyWorks()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AppDriver.runUntil(20) { workRow(rows, "我的作品 16") != null })
        // the second row's work (5016) has lost its data
        BaseExhibitedReportListActivity.getMetas(list)[1].showMeta = null

        tapLike(rows, "我的作品 16")
        tapLike(rows, "我的作品 17")
        assertTrue("the next like still reaches the server", AppDriver.runUntil(20) { likes.getAsJsonObject("5017").size() == 1 })
    }

    @Test
    fun aWorkOpenedWhileItsAudioDownloadsDoesNotPlayItLater() {
        // the device's media player (Robolectric's) plays any file it is given for 3 s
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val list = openMyWorks()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AppDriver.runUntil(20) { workRow(rows, "我的作品 17") != null })

        Thread.sleep(350) // taps closer than 300 ms are dropped
        workRow(rows, "我的作品 17")!!.findViewById<View>(R.id.exhibit_mission_cover_container).performClick()
        Thread.sleep(350)
        // the work is opened, and left again, before its audio has come
        workRow(rows, "我的作品 17")!!.performClick()
        assertFalse("the audio plays with nothing selected to stop it", AppDriver.runUntil(5) {
            workRow(rows, "我的作品 17")!!.findViewById<CheckedTextView>(R.id.exhibit_mission_play_button).isChecked
        })
    }

    companion object {
        /** The program started by the user whose works the stand-in server keeps (user 10001), on to the list. */
        fun openMyWorks(): MyExhibitedReportListActivity {
            val home = MeTab.open(10001, "13800000001")
            MeTab.tap(home, "点评记录")
            return AppDriver.waitFor(MyExhibitedReportListActivity::class.java, 10)!!
        }

        /** From the program's start on to the detail page of the work with that description. */
        fun openWork(desc: String): ExhibitDetailActivity {
            val rows = openMyWorks().findViewById<RecyclerView>(R.id.recycler_view)
            assertTrue(AppDriver.runUntil(20) { workRow(rows, desc) != null })
            Thread.sleep(350) // taps closer than 300 ms are dropped
            workRow(rows, desc)!!.performClick()
            return AppDriver.waitFor(ExhibitDetailActivity::class.java, 10)!!
        }

        /** The row of the work with that description. */
        fun workRow(rows: RecyclerView, desc: String): View? {
            var v: View = findText(rows, desc) ?: return null
            while (v !is BaseExhibitedReportAdapterItem) v = v.parent as? View ?: return null
            return v
        }

        /** The user taps the like of the work with that description. */
        fun tapLike(rows: RecyclerView, desc: String) {
            Thread.sleep(350) // taps closer than 300 ms are dropped
            workRow(rows, desc)!!.findViewById<View>(R.id.like_container).performClick()
        }

        /** One touch event on the view, at x (its middle unless told) and half its height. */
        fun touch(view: View, action: Int, x: Float = view.width / 2f) {
            val now = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(now, now, action, x, view.height / 2f, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }

        fun findText(view: View, text: String): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
            else -> null
        }
    }
}
