package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.LiveMissionsTest
import com.vallenix.android.zebramath.livecast.LivecastTestSetup
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The live lesson of a mission, from the mission tab: the server's live page decides between the cover and the report. */
@RunWith(RobolectricTestRunner::class)
class LiveCoverActivityTest : LiveMissionsTest() {
    /** Mission 301's live page is the cover: the lesson's title, teacher's content and the enter button. */
    @Test
    fun theMissionTabsLiveOpensTheCover() {
        val texts = AppDriver.visibleTexts(LivecastTestSetup.open("数一数：十以内的加法", LiveCoverActivity::class.java, "用小棒学会十以内的加法"))
        assertTrue(texts.toString(), "用小棒学会十以内的加法" in texts)
        assertTrue(texts.toString(), "数一数：十以内的加法" in texts)
        assertTrue(texts.toString(), "进入直播" in texts)
    }

    /** Mission 302's live is over: its page is the report, whose replay button opens the playback. */
    @Test
    fun aFinishedLiveShowsTheReportAndItsReplay() {
        val report = LivecastTestSetup.open("认识图形", LiveCoverActivity::class.java, "观看回放")
        assertTrue(AppDriver.visibleTexts(report).toString(), "观看回放" in AppDriver.visibleTexts(report))

        report.findViewById<View>(R.id.enterText).performClick()
        assertNotNull(AppDriver.waitFor(LivePlaybackActivity::class.java, 20))
        assertTrue(report.isFinishing)
    }
}
