package com.vallenix.android.zebramath.mall.activity

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.mall.MallTestBed
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommodityListActivityTest {

    @Before
    fun setUp() = MallTestBed.setUp()

    @Test
    fun theMallListsTheServersGoodsWithTheirCoinPrices() {
        AppDriver.server
        val activity = Robolectric.buildActivity(CommodityListActivity::class.java).setup().get()
        // started as the program starts its screens, so its permission requests are answered
        AppDriver.activities.add(activity)
        assertTrue(AppDriver.runUntil(15) { "斑马玩偶" in AppDriver.visibleTexts(activity) })
        val texts = AppDriver.visibleTexts(activity)
        assertTrue("数学练习本" in texts)
        assertTrue("80" in texts)
    }
}
