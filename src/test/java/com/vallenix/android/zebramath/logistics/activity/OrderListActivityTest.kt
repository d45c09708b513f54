package com.vallenix.android.zebramath.logistics.activity

import android.view.View
import com.google.gson.JsonParser
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.mall.MallTestBed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.MeTab
import unnamed.R

@RunWith(RobolectricTestRunner::class)
// a tall screen, so every order row is laid out
@Config(qualifiers = "w360dp-h1200dp")
class OrderListActivityTest {

    @Before
    fun setUp() = seedOrders()

    @After
    fun tearDown() = clearOrders()

    companion object {
        private val server get() = AppDriver.server

        /** The default address, a coin exchange and a paid lesson order (lesson 301) sent to that address. */
        fun seedOrders() {
            server.table("mallAddresses").add("9501", JsonParser().parse(
                    """{"id":9501,"userId":${MallTestBed.USER_ID},"name":"王小明","phone":"13800000000","province":"北京市",
                       "city":"北京市","county":"海淀区","address":"中关村大街1号","addressDesc":"北京市北京市海淀区中关村大街1号"}""").asJsonObject)
            server.state.addProperty("mallDefaultAddressId", 9501)
            server.state.add("mallOrders", com.google.gson.JsonObject())
            // a coin exchange (sourceType 1) and a lesson order with its course materials (sourceType 0)
            server.table("mallOrders").add("9601", JsonParser().parse(
                    """{"orderId":9601,"sourceType":1,"title":"斑马玩偶","price":0.0,"orderTime":1000,"changeTime":2000,
                       "tokenFee":160,"withMaterial":true,"number":"MO9601","shipmentInfo":{"shipmentStatus":2},
                       "orderItems":[{"userId":${MallTestBed.USER_ID},"commodityId":11,"tokenFee":80,"quantity":2,
                       "orderId":9601,"commodityName":"斑马玩偶"}]}""").asJsonObject)
            // the store's paid lesson order for the lesson of enrollment 3011, its materials sent to the address
            server.state.add("storeOrders", JsonParser().parse(
                    """{"9602":{"id":9602,"userId":${MallTestBed.USER_ID},"enrollmentId":3011,"addressId":9501,"paidFee":99.0,
                       "description":"思维启蒙课","status":2,"payStatus":2,"createdTime":1900,"number":"SO9602"}}"""))
            // the address store outlives a test, as it outlives a signed-in user: cleared as signing out does
            unnamed.AddressViewModelProvider.viewModel.clear()
        }

        fun clearOrders() {
            server.table("mallAddresses").remove("9501")
            server.state.remove("mallDefaultAddressId")
            server.table("mallOrders").remove("9601")
            server.table("storeOrders").remove("9602")
        }

        /** Opened as the Me tab's row 订单物流 opens it. */
        fun open(): OrderListActivity {
            val home = MeTab.open(MallTestBed.USER_ID)
            MeTab.tap(home, "订单物流")
            return AppDriver.waitFor(OrderListActivity::class.java)!!
        }
    }

    @Test
    fun myOrdersListTheServersOrdersUnderTheDefaultAddress() {
        val activity = open()
        assertTrue(AppDriver.runUntil(15) { "数学思维 L1" in AppDriver.visibleTexts(activity) })
        val texts = AppDriver.visibleTexts(activity)
        // the header shows the default address, then the coin exchange and the lesson order
        assertTrue(texts.toString(), "王小明" in texts)
        assertTrue(texts.toString(), "斑马玩偶" in texts)
        assertTrue(texts.toString(), "共计2件商品：" in texts)
        assertTrue(texts.toString(), "160" in texts)
        assertTrue(texts.toString(), "思维启蒙课" in texts)
        assertTrue(texts.toString(), "已发货" in texts)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyTv).visibility)
    }
}
