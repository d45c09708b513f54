package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import android.view.ViewGroup
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.LiveMissionsTest
import com.vallenix.android.zebramath.livecast.LivecastTestSetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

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

    /** The replay of mission 302 carries the room's question: it comes up over the video on the replay's clock, and the right choice tapped is scored on the server. */
    @Test
    fun theReplaysQuestionIsShownAndScored() {
        LivecastTestSetup.onWifi()
        AppDriver.server.state.remove("livecastQuestionReports")
        // the question's timer runs on the clock, as on a device (a running choreographer would play it out at once)
        ShadowChoreographer.setPaused(true)
        val report = LivecastTestSetup.open("认识图形", LiveCoverActivity::class.java, "观看回放")
        report.findViewById<View>(R.id.enterText).performClick()
        val playback = AppDriver.waitFor(LivePlaybackActivity::class.java, 20)!!

        // 3 s into the replay the question opens; at 4 s its time starts and the choices can be tapped
        var choices: ViewGroup? = null
        assertTrue("the question opens", AppDriver.runUntil(20) {
            choices = playback.findViewById(R.id.liveChoicesContainer)
            choices?.let { it.childCount == 3 && it.getChildAt(2).isEnabled && it.getChildAt(2).width > 0 } ?: false
        })
        LivecastTestSetup.tapOnScreen(playback, choices!!.getChildAt(2))

        assertTrue(AppDriver.runUntil(10) { AppDriver.server.state.has("livecastQuestionReports") })
        val sent = AppDriver.server.state.getAsJsonArray("livecastQuestionReports")[0].asJsonObject
        assertEquals(sent.toString(), listOf(302, 502, 9101, 3), listOf("missionId", "quizId", "id", "starCount").map { sent.get(it).asInt })
        playback.finish()
    }
}
