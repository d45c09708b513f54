package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.livecast.LiveMissionsTest
import com.vallenix.android.zebramath.livecast.LivecastTestSetup
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.EpisodeRouter

/**
 * A math small class (a type 11 task) in the started program: its router opens MathLiveActivity, and the server's live
 * page picks the cover or, once the class is over, the report. (The calendar and mission list that route type 11 to
 * EpisodeRouter are the copies Home does not attach; Home's own copies route no type 11.)
 */
@RunWith(RobolectricTestRunner::class)
class MathLiveActivityTest : LiveMissionsTest() {

    private fun openSmallClass(missionId: Int, text: String): MathLiveActivity {
        EpisodeRouter.open(LivecastTestSetup.missionTab(), missionId)
        return LivecastTestSetup.showing(MathLiveActivity::class.java, text)!!
    }

    /** Mission 501's small class is live: the cover shows the room, its state and the enter button. */
    @Test
    fun aLiveSmallClassShowsItsCover() {
        val texts = AppDriver.visibleTexts(openSmallClass(501, "用小棒和同伴一起做减法"))
        assertTrue(texts.toString(), "小班课：十以内的减法" in texts)
        assertTrue(texts.toString(), "直播中" in texts)
        assertTrue(texts.toString(), "进入教室" in texts)
    }

    /** Mission 502's small class is over: the report shows the child's lessons, coins, what was learnt and the replay button. */
    @Test
    fun aFinishedSmallClassShowsItsReport() {
        val texts = AppDriver.visibleTexts(openSmallClass(502, "认识半点"))
        assertTrue(texts.toString(), "小班课：认识钟表" in texts)
        assertTrue(texts.toString(), "小明" in texts)
        assertTrue(texts.toString(), "30" in texts)
        assertTrue(texts.toString(), "认识整点" in texts)
        assertTrue(texts.toString(), "观看回放" in texts)
    }
}
