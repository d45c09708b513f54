package com.vallenix.android.zebramath.lesson.activity

import android.content.Intent
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.lesson.viewmodel.CommodityArgs
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DimenUtils

/** A lesson's intro page: the server's commodity, and buying it offers its SKUs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LessonIntroActivityTest {

    @Before
    fun setUp() {
        AppDriver.activities.clear()
        LessonApiTest().setUpNetwork()
        // the program's start (LiveAndroid) gives the dimension helper the application
        DimenUtils.init(AppDriver.app)
    }

    private fun open(commodityId: Int): LessonIntroActivity {
        val intent = Intent(AppDriver.app, LessonIntroActivity::class.java).putExtra("mvrx:arg", CommodityArgs(commodityId))
        return Robolectric.buildActivity(LessonIntroActivity::class.java, intent).setup().get().also { AppDriver.activities.add(it) }
    }

    @Test
    fun theIntroOpensAndBuyingShowsTheCommoditysSkus() {
        val activity = open(101)
        val buy = activity.findViewById<TextView>(R.id.buyText)
        assertTrue("purchase bar from the server", AppDriver.runUntil(10) { buy.text == "立即购买" && buy.isEnabled })

        buy.performClick()
        assertTrue("both SKUs offered", AppDriver.runUntil(10) {
            AppDriver.visibleTexts(activity).containsAll(listOf("12周", "48周"))
        })
    }

    @Test
    fun aCommodityNotYetOnSaleCannotBeBought() {
        val activity = open(102)
        val buy = activity.findViewById<TextView>(R.id.buyText)
        assertTrue(AppDriver.runUntil(10) { buy.text == "即将开售" })
        assertTrue(!buy.isEnabled)
        assertTrue(AppDriver.visibleTexts(activity).contains("下周一开售"))
    }
}
