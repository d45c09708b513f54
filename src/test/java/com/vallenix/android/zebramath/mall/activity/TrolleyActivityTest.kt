package com.vallenix.android.zebramath.mall.activity

import android.view.View
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.mall.MallTestBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.TrolleyStore

/** The cart, from the Me tab's mall: an item added on its detail page is in it; one removed is gone. */
@RunWith(RobolectricTestRunner::class)
class TrolleyActivityTest {
    private val userId = 3112

    @Test
    fun anItemAddedFromItsDetailIsInTheCartUntilRemoved() {
        MallTestBed.seed(userId, 200)
        val list = MallTestBed.openMallFromHome(userId)
        MallTestBed.tap(list, "数学练习本")
        val detail = AppDriver.waitFor(CommodityDetailActivity::class.java)!!
        assertTrue(AppDriver.runUntil(15) { "一套四本" in AppDriver.visibleTexts(detail) })
        MallTestBed.click(detail.findViewById(R.id.add))
        AppDriver.runUntil(1) { false }
        // the cart's badge counts the item
        assertTrue(AppDriver.visibleTexts(detail).toString(), "1" in AppDriver.visibleTexts(detail))

        // Android pauses the detail page as the cart opens over it: the page keeps its cart then
        MallTestBed.click(detail.findViewById(R.id.trolley))
        val trolley = AppDriver.waitFor(TrolleyActivity::class.java)!!
        assertTrue(AppDriver.visibleTexts(trolley).toString(),
                AppDriver.runUntil(15) { "数学练习本" in AppDriver.visibleTexts(trolley) })
        assertEquals(12, TrolleyStore.getTrolleyData()!!.single().commodityId)
        // the row spans the list: name, price and count across its width
        val item = MallTestBed.find(trolley.window.decorView, "数学练习本")!!
        var rowView: View = item
        while (rowView.parent !is android.support.v7.widget.RecyclerView) rowView = rowView.parent as View
        assertEquals((rowView.parent as View).width, rowView.width)
        assertTrue(AppDriver.visibleTexts(trolley).toString(), AppDriver.visibleTexts(trolley).containsAll(listOf("30", "1")))

        // a long press on the item offers its operations: delete
        var row: View = MallTestBed.find(trolley.window.decorView, "数学练习本")!!
        while (!row.isLongClickable && row.parent is View) row = row.parent as View
        row.performLongClick()
        MallTestBed.click(MallTestBed.dialog(trolley, TrolleyActivity.ItemOperationDialog::class.java)!!.findViewById(R.id.btn_negative))
        assertTrue(AppDriver.visibleTexts(trolley).toString(),
                AppDriver.runUntil(10) { "你的购物车里没有商品" in AppDriver.visibleTexts(trolley) })
        assertTrue(TrolleyStore.getTrolleyData().isNullOrEmpty())
    }
}
