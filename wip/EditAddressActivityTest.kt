package com.vallenix.android.zebramath.logistics.activity

import android.view.View
import android.widget.EditText
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.mall.MallTestBed
import com.vallenix.android.zebramath.mall.activity.CommodityDetailActivity
import com.vallenix.android.zebramath.mall.activity.CommodityPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An address added where the exchange asks for one: picked area, saved, then shown and listed. */
@RunWith(RobolectricTestRunner::class)
class EditAddressActivityTest {
    private val userId = 3113

    @Test
    fun anAddressAddedAtTheExchangeIsItsAddressAndListed() {
        MallTestBed.seed(userId, 200, withAddress = false)
        val list = MallTestBed.openMallFromHome(userId)
        MallTestBed.tap(list, "斑马玩偶")
        val detail = AppDriver.waitFor(CommodityDetailActivity::class.java)!!
        assertTrue(AppDriver.runUntil(15) { "柔软可爱的斑马" in AppDriver.visibleTexts(detail) })
        detail.findViewById<View>(R.id.buy).performClick()
        val pay = AppDriver.waitFor(CommodityPayActivity::class.java)!!
        AppDriver.runUntil(2) { false }

        // without an address the pay screen offers to add one
        pay.findViewById<View>(R.id.address_edit).performClick()
        val edit = AppDriver.waitFor(EditAddressActivity::class.java)!!
        AppDriver.runUntil(1) { false }
        edit.findViewById<EditText>(R.id.nameEt).setText("李小红")
        edit.findViewById<EditText>(R.id.phoneEt).setText("13900000000")
        edit.findViewById<View>(R.id.areaContainer).performClick()
        listOf("上海市", "上海市", "徐汇区").forEach { MallTestBed.tap(edit, it) }
        assertTrue(AppDriver.runUntil(5) { "上海市 上海市 徐汇区" in AppDriver.visibleTexts(edit) })
        edit.findViewById<EditText>(R.id.addressEt).setText("漕溪北路1号")
        edit.findViewById<View>(R.id.saveTv).performClick()

        assertTrue(AppDriver.runUntil(15) { edit.isFinishing })
        assertTrue(AppDriver.visibleTexts(pay).toString(), AppDriver.runUntil(15) { "李小红" in AppDriver.visibleTexts(pay) })
        assertEquals("漕溪北路1号", AppDriver.server.table("mallAddresses").entrySet().single().value.asJsonObject.get("address").asString)

        // the address block opens the list, which holds it
        pay.findViewById<View>(R.id.address_container).performClick()
        val addresses = AppDriver.waitFor(AddressListActivity::class.java)!!
        assertTrue(AppDriver.visibleTexts(addresses).toString(),
                AppDriver.runUntil(15) { "李小红" in AppDriver.visibleTexts(addresses) })
    }
}
