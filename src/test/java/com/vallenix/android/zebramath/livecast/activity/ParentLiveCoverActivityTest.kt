package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.livecast.LiveMissionsTest
import com.vallenix.android.zebramath.livecast.LivecastTestSetup
import com.vallenix.android.zebramath.mall.MallTestBed
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The parents' class of a mission, opened from the mission tab: the server's page picks the cover or, once it is over, the report. */
@RunWith(RobolectricTestRunner::class)
class ParentLiveCoverActivityTest : LiveMissionsTest() {
    /** Mission 401's parents' class is live: the cover shows its title and state */
    @Test
    fun theCoverShowsTheLessonAndItsState() {
        val home = LivecastTestSetup.missionTab()
        LivecastTestSetup.tapMission(home, "家长课堂")
        val cover = LivecastTestSetup.showing(ParentLiveCoverActivity::class.java, "进入直播")!!
        // the live page's title and state come with a later reply
        AppDriver.runUntil { AppDriver.visibleTexts(cover).containsAll(listOf("家长课：陪孩子学数学", "直播中")) }
        val texts = AppDriver.visibleTexts(cover)
        assertTrue(texts.toString(), "进入直播" in texts)
        assertTrue(texts.toString(), "家长课：陪孩子学数学" in texts)
        assertTrue(texts.toString(), "直播中" in texts)
    }

    /** Mission 402's parents' class is over: its page is the report, with what the class taught. */
    @Test
    fun aFinishedClassShowsItsReport() {
        val texts = AppDriver.visibleTexts(LivecastTestSetup.open("家长课堂回顾", ParentLiveCoverActivity::class.java, "用家里的钟和孩子玩整点游戏"))
        assertTrue(texts.toString(), "家长课：和孩子一起认钟表" in texts)
        assertTrue(texts.toString(), "用家里的钟和孩子玩整点游戏" in texts)
    }

    /** Mission 402's report fails to load once: the fail view shows, and a tap on it loads the report. */
    @Test
    fun aReportThatFailedLoadsOnTheRetryTap() {
        AppDriver.server.failNext("GET /conan-math-user-mission/android/users/1001/missions/402/parents-class-live-report", 500)
        val report = LivecastTestSetup.open("家长课堂回顾", ParentLiveCoverActivity::class.java, "加载失败，点击重试")
        MallTestBed.tap(report, "加载失败，点击重试")
        assertTrue(AppDriver.visibleTexts(report).toString(),
                AppDriver.runUntil(15) { "用家里的钟和孩子玩整点游戏" in AppDriver.visibleTexts(report) })
    }
}
