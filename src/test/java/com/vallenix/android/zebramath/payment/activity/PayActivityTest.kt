package com.vallenix.android.zebramath.payment.activity

import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.AddressViewModelProvider
import unnamed.PayFragmentTest
import unnamed.ToastR

/** Checkout from Home's lesson tab: an order that ships course materials needs a delivery address first. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class PayActivityTest {

    @Before
    fun setUp() {
        AppDriver.activities.clear()
        LessonApiTest().setUpNetwork()
        PayFragmentTest.noOrders()
        // no default address, neither on the server nor kept by the app-wide address store from an earlier test
        AppDriver.server.state.remove("mallDefaultAddressId")
        AddressViewModelProvider.viewModel.clear()
    }

    @Test
    fun payingForMaterialsWithoutAnAddressAsksForTheAddress() {
        val pay = PayFragmentTest.openCheckout(PayFragmentTest.openSkus(PayFragmentTest.openIntro("思维系统课 S1")), "12周")
        assertTrue(AppDriver.runUntil(10) { AppDriver.visibleTexts(pay).contains("季度课") })

        val purchase = pay.findViewById<TextView>(R.id.purchaseView)
        Thread.sleep(350) // taps closer than 300 ms are dropped
        purchase.performClick()
        AppDriver.runUntil(1) { false }
        val toast = ShadowToast.getLatestToast()
        assertEquals("未填写地址", toast.view!!.findViewById<TextView>(ToastR.id.ytktoast_message_text).text.toString())
        assertTrue(purchase.isEnabled)
        assertEquals(0, AppDriver.server.table("storeOrders").size())
    }
}
