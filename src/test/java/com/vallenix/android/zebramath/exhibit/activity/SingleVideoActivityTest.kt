package com.vallenix.android.zebramath.exhibit.activity

import android.support.v7.widget.RecyclerView
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A teacher's video remark, opened from the list of my works, plays on its own screen. */
@RunWith(RobolectricTestRunner::class)
// a tall screen: the Me list lays out all of its rows
@Config(qualifiers = "w360dp-h1400dp")
class SingleVideoActivityTest {

    private val remarks get() = AppDriver.server.state.getAsJsonObject("exhibitRemarks")

    /** Work 5017 gets a spelling-video remark (type 3), listed before its voice remark 8001. */
    @Before
    fun seedVideoRemark() {
        remarks.add("7999", JsonObject().apply {
            addProperty("id", 7999); addProperty("showId", 5017); addProperty("missionId", 302)
            addProperty("teacherId", 3); addProperty("type", 3); addProperty("read", true)
            addProperty("remarkTime", 1765072007999L)
            addProperty("videoUrl", "https://localhost:18443/exhibit-files/remark-7999.mp4")
            addProperty("videoCoverImageUrl", "https://localhost:18443/exhibit-files/sticker-8003.png")
        })
    }

    @After
    fun dropVideoRemark() {
        remarks.remove("7999")
    }

    @Test
    fun theRemarksVideoPlaysFromTheList() {
        val list = MyExhibitedReportListActivityTest.openMyWorks()
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        assertTrue(AppDriver.runUntil(20) { MyExhibitedReportListActivityTest.workRow(rows, "我的作品 17") != null })
        assertFalse(AppDriver.visibleTexts(list).toString(), "加载失败，点击重试" in AppDriver.visibleTexts(list))
        val cover = MyExhibitedReportListActivityTest.workRow(rows, "我的作品 17")!!.findViewById<View>(R.id.video_cover_image)
        Thread.sleep(350) // taps closer than 300 ms are dropped
        cover.performClick()

        val player = AppDriver.waitFor(SingleVideoActivity::class.java, 10)!!
        assertEquals(3, player.intent.getIntExtra("exhibit_video_from", 0))
        // Robolectric runs no activity transitions: the shared-element enter transition the list
        // asked for runs here, as the system runs it once the cover is drawn
        TransitionManager.beginDelayedTransition(player.window.decorView as ViewGroup, player.window.sharedElementEnterTransition)
        // the player got the remark's URL: it plays it, and the screen shows the stream's length (10 s)
        assertTrue("the video plays", AppDriver.runUntil(10) {
            player.findViewById<TextView>(R.id.totalTimeText).text.toString() == "/00:10"
        })
        assertFalse("该视频已被删除" in AppDriver.visibleTexts(player))
    }
}
