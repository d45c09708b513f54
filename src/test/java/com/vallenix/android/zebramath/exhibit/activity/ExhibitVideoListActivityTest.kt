package com.vallenix.android.zebramath.exhibit.activity

import android.support.v7.widget.RecyclerView
import com.google.gson.JsonObject
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MeTab
import unnamed.ReportShareNavigator
import unnamed.VideoPageHolder

/** The swipe feed of a mission's videos, newest on top: it pages on to older videos below and newer ones above. */
@RunWith(RobolectricTestRunner::class)
class ExhibitVideoListActivityTest {

    private val videos get() = AppDriver.server.state.getAsJsonObject("exhibitVideos")

    /** Mission 309 gets ten videos of user 10001, 6101 (the oldest) to 6110. */
    @Before
    fun seedVideos() {
        for (id in 6101L..6110L) videos.add("$id", JsonObject().apply {
            addProperty("id", id); addProperty("userId", 10001); addProperty("missionId", 309)
            addProperty("videoUrl", "https://localhost:18443/exhibit-files/video-$id.mp4")
            addProperty("firstFrameImgUrl", "https://localhost:18443/exhibit-files/video-$id.png")
            addProperty("createdTime", 1765000000000L + id)
        })
    }

    @After
    fun dropVideos() {
        for (id in 6101..6110) videos.remove("$id")
    }

    @Test
    fun pagesOnToOlderVideosBelowAndNewerAbove() {
        val home = MeTab.open(10001, "13800000001")
        // as the wall's video row opens it, at the row's video
        ReportShareNavigator.open(home, videos.get("6105").toString(), 1, 309, null)
        val pages = AppDriver.waitFor(ExhibitVideoListActivity::class.java, 10)!!
                .findViewById<RecyclerView>(R.id.exhibit_video_recycler_view)
        assertTrue(AppDriver.runUntil(10) { pages.adapter!!.itemCount > 1 })

        assertTrue("the oldest comes in at the bottom", AppDriver.runUntil(10) { videoAt(pages, pages.adapter!!.itemCount - 1) == 6101L })
        assertTrue("the newest comes in at the top", AppDriver.runUntil(10) { videoAt(pages, 0) == 6110L })
    }

    /** The video of the page at that position; the feed is swiped there while it isn't shown. */
    private fun videoAt(pages: RecyclerView, position: Int): Long? {
        val page = pages.findViewHolderForAdapterPosition(position) as? VideoPageHolder
        if (page == null) pages.scrollToPosition(position)
        return page?.video?.id
    }
}
