/*
 * Calls the lesson and payment services directly against AppDriver.server, with no screen: the
 * lesson tab's list, a commodity's detail, an order, its prepay and the payment's status. Other
 * tests also call setUpNetwork as their network setup, so it must keep working outside JUnit.
 * Every call blocks the test thread, through blockingFirst on the Rx services and execute on the
 * Retrofit calls, so each assertion sees the server's answer.
 */
package com.vallenix.android.zebramath.lesson.api

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.payment.api.PaymentApi
import com.vallenix.android.zebramath.payment.data.Order
import com.vallenix.android.zebramath.payment.data.OrderItem
import com.vallenix.android.zebramath.payment.data.Payment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.zensazo.android.common.network.host.HostSets
import unnamed.CrashReporter
import unnamed.HostManager
import unnamed.HostSetsManager2
import unnamed.NetworkConfigHolder

/** The lesson store's calls against the stand-in server: the tab's list, a commodity's SKUs, an order paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LessonApiTest {

    /** The network setup the program's start makes: the stand-in server as the base host. */
    @Before
    fun setUpNetwork() {
        AppDriver.server
        // the app's own start registers this; the network's stores reach the context through it
        CrashReporter.init(AppDriver.reporter)
        // Points the network layer at the local HTTPS server. Each getCookieStore call builds a
        // new CookieManager, so no cookie store is shared between calls.
        NetworkConfigHolder.setConfig(object : NetworkConfigHolder.NetworkConfig {
            override fun isDebugMode() = true
            override fun getBaseUrl() = "https://localhost:18443"
            override fun getUserAgent() = "test"
            override fun getCookieStore() = java.net.CookieManager().cookieStore
            override fun getSslSocketFactory(): javax.net.ssl.SSLSocketFactory? = null
        })
        // the host set the program picks for a test package
        HostSetsManager2.getHostSets()
        HostManager.getInstance().setHost(HostSets.Type.TST.getName())
    }

    @Test
    fun theLessonTabListsTheServersLessonsByType() {
        AppDriver.server
        val lessons = LessonApi.commodityService.getLessons().blockingFirst()
        assertEquals(listOf("系统课", "专题课"), lessons.map { it.lessonTypeDesc })
        val first = lessons[0].commodityList!![0]
        assertEquals("思维系统课 S1", first.title)
        // the cheapest SKU's price stands for the commodity
        assertEquals(399.0, first.price, 0.0)
    }

    @Test
    fun theIntroCarriesEachSkusPrice() {
        AppDriver.server
        val detail = LessonApi.commodityService.getCommodityDetail(101).blockingFirst()
        // The SKUs' prices in the order the detail lists them; 399 is the price placeOrder pays.
        assertEquals(listOf(399.0, 1299.0), detail.skuList!!.map { it.price })
    }

    @Test
    fun payingWithTheStandInLeavesTheOrderUnpaid() {
        AppDriver.server
        val order = placeOrder()
        assertFalse(order.isPaySuccess())
        val prepay = PaymentApi.orderService.prepay(Payment(orderId = order.id, amount = 399.0,
                payChannel = Payment.PAYCHANNEL_ALIPAY_APP)).execute().body()!!
        val payment = PaymentApi.orderService.getPayment(prepay.paymentId).execute().body()!!
        // Nothing marks the payment paid, so the status read back after prepay stays unpaid.
        assertFalse(payment.isPaySuccess)
    }

    @Test
    fun aPaymentTheTestMarksPaidReadsPaidAndTheCommodityShowsBought() {
        val server = AppDriver.server
        val order = placeOrder()
        val prepay = PaymentApi.orderService.prepay(Payment(orderId = order.id, amount = 399.0,
                payChannel = Payment.PAYCHANNEL_WEIXIN_APP)).execute().body()!!
        // Setting the stored payment's status on the server by hand plays the part of a confirmed
        // payment. The next two reads must then see it paid and the commodity no longer clickable
        // to buy.
        server.table("storePayments").getAsJsonObject(prepay.paymentId.toString()).addProperty("status", Order.STATUS_PAID)
        assertTrue(PaymentApi.orderService.getPayment(prepay.paymentId).execute().body()!!.isPaySuccess)
        val detail = LessonApi.commodityService.getCommodityDetail(101).blockingFirst()
        assertFalse(detail.purchase!!.clickable)
    }

    @Test
    fun anOrderForAnUnknownCommodityIsRefused() {
        AppDriver.server
        // execute returns the response even for an error status, so the 404 can be read instead of
        // being thrown.
        val response = LessonApi.commodityService.createOrder(Order(commodityId = 999, couponIds = mutableListOf())).execute()
        assertEquals(404, response.code())
    }

    /**
     * One item of commodity 101 at 399 with no coupons, so price and paidFee are both 399;
     * body()!! fails the test if the server refuses the order.
     */
    private fun placeOrder(): Order = LessonApi.commodityService.createOrder(Order(
            commodityId = 101, userId = 10001, price = 399.0, paidFee = 399.0,
            items = mutableListOf(OrderItem(1011, 90111, 399.0, 1)), couponIds = mutableListOf())).execute().body()!!
}
