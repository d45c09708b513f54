package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.livecast.LiveMissionsTest
import com.vallenix.android.zebramath.livecast.LivecastTestSetup
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A math small class (a type 11 mission) from the mission tab: its card opens MathLiveActivity, and the server's live
 * page picks the cover or, once the class is over, the report.
 */
@RunWith(RobolectricTestRunner::class)
class MathLiveActivityTest : LiveMissionsTest() {

    private fun openSmallClass(title: String, text: String) = LivecastTestSetup.open(title, MathLiveActivity::class.java, text)

    /** Mission 501's small class is live: the cover shows the room, its state and the enter button. */
    @Test
    fun aLiveSmallClassShowsItsCover() {
        val texts = AppDriver.visibleTexts(openSmallClass("小班课：十以内的减法", "用小棒和同伴一起做减法"))
        assertTrue(texts.toString(), "小班课：十以内的减法" in texts)
        assertTrue(texts.toString(), "直播中" in texts)
        assertTrue(texts.toString(), "进入教室" in texts)
    }

    /** Mission 502's small class is over: the report shows the child's lessons, coins, what was learnt and the replay button. */
    @Test
    fun aFinishedSmallClassShowsItsReport() {
        val texts = AppDriver.visibleTexts(openSmallClass("小班课：认识钟表", "认识半点"))
        assertTrue(texts.toString(), "小班课：认识钟表" in texts)
        assertTrue(texts.toString(), "小明" in texts)
        assertTrue(texts.toString(), "30" in texts)
        assertTrue(texts.toString(), "认识整点" in texts)
        assertTrue(texts.toString(), "观看回放" in texts)
    }
}
