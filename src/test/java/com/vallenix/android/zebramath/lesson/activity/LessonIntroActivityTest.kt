/*
 * Opens a lesson intro through PayFragmentTest's helpers and checks two things the buy button
 * leads to. The first is the SKU sheet, whose items show description, monthly price and price, and
 * swap backgrounds when one is tapped. The second is a commodity not yet on sale, whose buy button
 * is disabled. Setup reuses LessonApiTest's network setup, so both screens load from
 * AppDriver.server.
 */
package com.vallenix.android.zebramath.lesson.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.lesson.fragment.SkuFragment
import com.vallenix.android.zebramath.lesson.view.SkuItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PayFragmentTest

/** A lesson's intro from Home's lesson tab: buying offers the server's SKUs with their prices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class LessonIntroActivityTest {

    @Before
    fun setUp() {
        // Emptied so that screens left by an earlier test cannot be found in AppDriver.activities.
        AppDriver.activities.clear()
        // A LessonApiTest instance is made only to run its setup method here, outside JUnit.
        LessonApiTest().setUpNetwork()
        // nothing bought yet: the lesson is still for sale
        PayFragmentTest.noOrders()
    }

    @Test
    fun buyingShowsEachSkusPriceAndMarksTheChosenOne() {
        val intro = PayFragmentTest.openSkus(PayFragmentTest.openIntro("思维系统课 S1"))
        val sheet = intro.supportFragmentManager.fragments.filterIsInstance<SkuFragment>().single().requireView()
        val container = sheet.findViewById<ViewGroup>(R.id.skuContainer)
        val items = (0 until container.childCount).map { container.getChildAt(it) }.filterIsInstance<SkuItemView>()
        fun text(item: View, id: Int) = item.findViewById<TextView>(id).text.toString()
        // The monthly figures agree with each price spread over its weeks: 399 / 3 months = 133,
        // and 1299 / 12 months ≈ 108.
        assertEquals("both SKUs with their prices", listOf("12周 约133元/月 ¥399", "48周 约108元/月 ¥1299"),
                items.map { "${text(it, R.id.descText)} ${text(it, R.id.pricePerMonthDescText)} ${text(it, R.id.priceText)}" })

        Thread.sleep(350) // taps closer than 300 ms are dropped
        items[1].performClick()
        // A condition that never holds keeps the app running for the whole limit, so the
        // selection's redraw has happened before the backgrounds are read.
        AppDriver.runUntil(1) { false }
        assertEquals(listOf(R.drawable.shape_sku_item_normal, R.drawable.shape_sku_item_selected),
                items.map { shadowOf(it.background).createdFromResId })
    }

    @Test
    fun aCommodityNotYetOnSaleCannotBeBought() {
        val intro = PayFragmentTest.openIntro("趣味几何专题")
        val buy = intro.findViewById<TextView>(R.id.buyText)
        assertTrue(AppDriver.runUntil(10) { buy.text == "即将开售" })
        assertTrue(!buy.isEnabled)
        assertTrue(AppDriver.visibleTexts(intro).contains("下周一开售"))
    }

}
