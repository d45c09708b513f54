/*
 * Tests the coin exchange against the app's test server. Each test first seeds the user's coins
 * and opens the pay screen for the doll, then confirms through ExchangeConfirmDialog and reads the
 * server tables mePoints and mallOrders. payScreenForTheDoll has to return before any click,
 * because it waits until the address has loaded. One test checks a completed order and the coins
 * it takes. The other lowers the balance on the server after the screen has read it, and expects
 * the server to refuse.
 */
package com.vallenix.android.zebramath.mall.activity

import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.mall.MallTestBed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Exchanging goods for coins, from the Me tab's mall: the order, its coins, its failures. */
@RunWith(RobolectricTestRunner::class)
class CommodityPayActivityTest {
    /**
     * Both tests use this one user, and each seeds its coins again through payScreenForTheDoll
     * before it acts.
     */
    private val userId = 3111
    /**
     * A getter, so every use reads AppDriver.server at that moment and keeps no copy.
     */
    private val server get() = AppDriver.server

    /** Me tab -> mall -> the doll's detail -> exchange now: the pay screen, its address loaded. */
    private fun payScreenForTheDoll(coins: Int): CommodityPayActivity {
        MallTestBed.seed(userId, coins)
        val pay = MallTestBed.payScreen(userId, "斑马玩偶", "柔软可爱的斑马")
        // The address name appearing shows that the screen's address request has come back;
        // clicking pay earlier would exchange without it.
        assertTrue("address in ${AppDriver.visibleTexts(pay)}", AppDriver.runUntil(15) { "王小明" in AppDriver.visibleTexts(pay) })
        return pay
    }

    @Test
    fun exchangingTheDollTakesItsCoinsAndListsTheOrder() {
        val pay = payScreenForTheDoll(200)
        MallTestBed.click(pay.findViewById(R.id.pay))
        val confirm = MallTestBed.dialog(pay, CommodityPayActivity.ExchangeConfirmDialog::class.java)
        assertNotNull(confirm)
        MallTestBed.click(confirm!!.findViewById(R.id.btn_positive))

        val success = AppDriver.waitFor(PaySuccessActivity::class.java, 15)
        assertNotNull("the success page opens", success)
        // The test seeded 200 coins and 120 remain, so the exchange took 80.
        assertEquals(120, server.table("mePoints").getAsJsonObject("$userId").get("point").asInt)
        // single() fails on zero orders or on several, so this also checks that exactly one order
        // was written.
        val order = server.table("mallOrders").entrySet().single().value.asJsonObject
        assertEquals("斑马玩偶", order.get("title").asString)

        // the success page's order button opens the order's detail
        MallTestBed.click(success!!.findViewById(R.id.to_order))
        val detail = AppDriver.waitFor(CommodityOrderActivity::class.java, 10)!!
        assertTrue(AppDriver.visibleTexts(detail).toString(), MallTestBed.shows(detail, "斑马玩偶"))
    }

    @Test
    fun coinsSpentElsewhereMeanTheServerRefusesWithTheFailedDialog() {
        val pay = payScreenForTheDoll(200)
        // the balance the screen read is gone by the time of the exchange
        server.table("mePoints").getAsJsonObject("$userId").addProperty("point", 10)
        MallTestBed.click(pay.findViewById(R.id.pay))
        MallTestBed.click(MallTestBed.dialog(pay, CommodityPayActivity.ExchangeConfirmDialog::class.java)!!.findViewById(R.id.btn_positive))

        val failed = MallTestBed.dialog(pay, CommodityPayActivity.ExchangeFailedDialog::class.java)
        assertNotNull("the failed dialog", failed)
        assertTrue(MallTestBed.find(failed!!.window!!.decorView, "斑马币不足，无法兑换") != null)
        // Both tables must stay as the refusal left them: no order, and the balance still 10.
        assertEquals(0, server.table("mallOrders").size())
        assertEquals(10, server.table("mePoints").getAsJsonObject("$userId").get("point").asInt)
    }
}
