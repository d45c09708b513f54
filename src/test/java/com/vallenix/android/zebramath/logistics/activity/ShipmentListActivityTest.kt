/*
 * Checks the parcel list of a lesson order against shipments seeded into the server's
 * "mallShipments" table. setUp resets the mall tables and seeds the order list's orders. Each test
 * adds its shipments through shipment(), which records their ids so that tearDown removes them
 * together with the orders. Shipments are added before open(), because the list loads them when it
 * opens; open() reaches the list through the Me tab, the order list and the lesson order row.
 */
package com.vallenix.android.zebramath.logistics.activity

import android.view.View
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.mall.MallTestBed
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MeTab
import unnamed.R

/** The parcels of a lesson order, as the order list (订单物流) opens them: the server's shipments with their cargo. */
@RunWith(RobolectricTestRunner::class)
class ShipmentListActivityTest {

    /**
     * Ids of the shipments this test added, so that only those are removed afterwards.
     */
    private val seeded = mutableListOf<String>()

    @Before
    fun setUp() {
        // The reset leaves no address; seedOrders then adds the default address 9501 and the two
        // orders.
        MallTestBed.seed(MallTestBed.USER_ID, 0, withAddress = false)
        OrderListActivityTest.seedOrders()
    }

    @After
    fun tearDown() {
        seeded.forEach { AppDriver.server.table("mallShipments").remove(it) }
        OrderListActivityTest.clearOrders()
    }

    /**
     * As the tests below show, status 2 is listed as 出库中 and status 1 as 已发货, while statuses 4 and
     * -1 are not listed. Each shipment carries one cargo of quantity 2 named after its title,
     * which is why a row reads "2 X 斑马玩偶".
     */
    private fun shipment(id: Int, status: Int, title: String) {
        val cargo = JsonObject().apply {
            addProperty("id", 1); addProperty("name", title); addProperty("quantity", 2)
            addProperty("createdTime", 1L); addProperty("updatedTime", 1L)
        }
        val shipment = JsonObject().apply {
            addProperty("id", id); addProperty("userId", MallTestBed.USER_ID); addProperty("status", status)
            // Lesson 301 is the lesson of the order seeded by seedOrders.
            addProperty("lessonId", 301); addProperty("title", title); addProperty("name", "王小明"); addProperty("phone", "13800000000")
            addProperty("province", "北京市"); addProperty("city", "北京市"); addProperty("county", "海淀区")
            addProperty("address", "中关村大街1号"); add("cargoes", JsonArray().apply { add(cargo) })
            addProperty("createdTime", 1L); addProperty("updatedTime", 1L)
        }
        AppDriver.server.table("mallShipments").add(id.toString(), shipment)
        seeded += id.toString()
    }

    /** Me tab -> 订单物流 -> the lesson order (lesson 301): its parcels. */
    private fun open(): ShipmentListActivity {
        // The lesson order row, found by its description, opens that order's parcels.
        MeTab.tap(OrderListActivityTest.open(), "思维启蒙课")
        return AppDriver.waitFor(ShipmentListActivity::class.java)!!
    }

    @Test
    fun theListShowsTheServersShipmentsWithStatusCargoAndAddress() {
        shipment(9101, 2, "斑马玩偶")
        val activity = open()
        assertTrue(AppDriver.runUntil(15) { "斑马玩偶" in AppDriver.visibleTexts(activity) })
        val texts = AppDriver.visibleTexts(activity)
        assertTrue(texts.toString(), "出库中" in texts)
        assertTrue(texts.toString(), "2 X 斑马玩偶" in texts)
        assertTrue(texts.toString(), "暂无" in texts)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyTv).visibility)
    }

    @Test
    fun cancelledShipmentsAreLeftOut() {
        shipment(9102, 1, "数学练习本")
        shipment(9103, 4, "已退货的尺子")
        // Of these three, only status 1 should be listed.
        shipment(9104, -1, "取消的铅笔")
        val activity = open()
        assertTrue(AppDriver.runUntil(15) { "数学练习本" in AppDriver.visibleTexts(activity) })
        val texts = AppDriver.visibleTexts(activity)
        assertTrue(texts.toString(), "已发货" in texts)
        // This checks substrings, so the titles must not show in any form, including inside a
        // cargo line such as "2 X 已退货的尺子".
        assertFalse(texts.toString(), texts.any { "尺子" in it || "铅笔" in it })
    }

    @Test
    fun aFailedFirstLoadShowsTheFailViewAndATapLoadsAgain() {
        shipment(9105, 2, "斑马玩偶")
        // Only the next matching GET fails with a 500, so the first load fails and the retry gets
        // the shipment.
        AppDriver.server.failNext("GET /conan-commerce-shipment/android/shipments", 500)
        val activity = open()
        val failView = activity.findViewById<View>(R.id.failView)
        assertTrue(AppDriver.runUntil(15) { failView.visibility == View.VISIBLE })
        assertTrue(AppDriver.visibleTexts(activity).toString(), "加载失败，点击重试" in AppDriver.visibleTexts(activity))
        assertFalse("斑马玩偶" in AppDriver.visibleTexts(activity))
        // The order row was tapped through MallTestBed.click, and taps closer together than 300 ms
        // are dropped, so this wait keeps the retry tap from being ignored.
        Thread.sleep(350)
        failView.performClick()
        assertTrue(AppDriver.runUntil(15) { "斑马玩偶" in AppDriver.visibleTexts(activity) })
        // The fail view hides once the retry has loaded the list.
        assertEquals(View.GONE, failView.visibility)
    }
}
