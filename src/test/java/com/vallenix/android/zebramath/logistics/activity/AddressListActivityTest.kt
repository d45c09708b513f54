package com.vallenix.android.zebramath.logistics.activity

import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.logistics.view.DefaultAddressItem
import com.vallenix.android.zebramath.mall.MallTestBed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import unnamed.AddressListFragment
import unnamed.MeTab
import unnamed.R

/** Delivery addresses: one added through the edit form is listed; an empty form is refused; one picked is the default. */
@RunWith(RobolectricTestRunner::class)
class AddressListActivityTest {

    /** No address yet, so the order list's address header offers to add one. */
    @Before
    fun setUp() = MallTestBed.seed(MallTestBed.USER_ID, 0, withAddress = false)

    @After
    fun tearDown() {
        val table = AppDriver.server.table("mallAddresses")
        table.keySet().toList().filter { table.getAsJsonObject(it).get("name")?.asString == "李测试" }
                .forEach { table.remove(it) }
    }

    /** Me tab -> 订单物流 -> the address header: without an address it opens the empty address form. */
    private fun openForm(): EditAddressActivity {
        val orders = OrderListActivityTest.open()
        val root = orders.window.decorView
        assertTrue(AppDriver.runUntil(15) { MeTab.find(root) { it is DefaultAddressItem && it.isShown } != null })
        MallTestBed.click(MeTab.find(root) { it is DefaultAddressItem }!!)
        return AppDriver.waitFor(EditAddressActivity::class.java)!!
    }

    @Test
    fun anEmptyFormIsRefusedWithoutAsking() {
        val edit = openForm()
        val before = AppDriver.server.requests().size
        edit.findViewById<View>(R.id.saveTv).performClick()
        AppDriver.runUntil(1) { false }
        assertEquals("请您填写收货人姓名", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        assertFalse(AppDriver.server.requests().drop(before).any { it.contains("delivery-addresses") })
    }

    @Test
    fun aMalformedPhoneIsRefused() {
        val edit = openForm()
        edit.findViewById<EditText>(R.id.nameEt).setText("李测试")
        edit.findViewById<EditText>(R.id.phoneEt).setText("12345")
        edit.findViewById<View>(R.id.saveTv).performClick()
        AppDriver.runUntil(1) { false }
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
    }

    /** Me tab -> 订单物流 -> the default address: the list; picking the other address makes it the default and closes the list. */
    @Test
    fun pickingAnAddressMakesItTheDefaultAndClosesTheList() {
        MallTestBed.seed(MallTestBed.USER_ID, 0)
        AppDriver.server.table("mallAddresses").add("9502", JsonParser().parse(
                """{"id":9502,"userId":${MallTestBed.USER_ID},"name":"李测试","phone":"13900000000","province":"上海市",
                   "city":"上海市","county":"徐汇区","address":"漕溪北路2号"}"""))
        val orders = OrderListActivityTest.open()
        val root = orders.window.decorView
        // the header shows the default address once it has loaded; a tap before that opens the editor
        assertTrue(AppDriver.runUntil(15) { MeTab.find(root) { it is DefaultAddressItem && it.isShown } != null && "王小明" in AppDriver.visibleTexts(orders) })
        MallTestBed.click(MeTab.find(root) { it is DefaultAddressItem }!!)
        assertTrue(MallTestBed.shows(orders, "李测试"))
        MallTestBed.tap(orders, "李测试")

        assertTrue("the list closed", AppDriver.runUntil(10) { orders.supportFragmentManager.fragments.none { it is AddressListFragment } })
        assertEquals(9502, AppDriver.server.state.get("mallDefaultAddressId").asInt)
        assertTrue(AppDriver.visibleTexts(orders).toString(), MallTestBed.shows(orders, "李测试"))
    }
}
