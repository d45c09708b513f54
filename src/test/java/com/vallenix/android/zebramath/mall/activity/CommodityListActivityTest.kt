package com.vallenix.android.zebramath.mall.activity

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.mall.MallTestBed
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mall as the Me tab's row 斑马商城 opens it: the server's goods with their coin prices. */
@RunWith(RobolectricTestRunner::class)
class CommodityListActivityTest {
    private val userId = 3110

    @Test
    fun theMallListsTheServersGoodsWithTheirCoinPrices() {
        MallTestBed.seed(userId, 200)
        val activity = MallTestBed.openMallFromHome(userId)
        assertTrue(AppDriver.runUntil(15) { "斑马玩偶" in AppDriver.visibleTexts(activity) })
        val texts = AppDriver.visibleTexts(activity)
        assertTrue(texts.toString(), "数学练习本" in texts)
        assertTrue(texts.toString(), "80" in texts)
    }
}
