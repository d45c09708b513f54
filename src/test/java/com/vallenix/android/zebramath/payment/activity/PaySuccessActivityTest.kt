package com.vallenix.android.zebramath.payment.activity

import android.app.Activity
import android.app.Instrumentation
import android.os.Environment
import android.webkit.WebView
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DeviceUtils
import unnamed.PayFragmentTest
import java.io.File

/**
 * Pay success from Home's lesson tab: the stand-in never pays, so the payment is set paid here, as the
 * payment service would; back on the checkout the check finds it paid and the success page opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class PaySuccessActivityTest {

    private val server get() = AppDriver.server

    @Before
    fun setUp() {
        AppDriver.activities.clear()
        LessonApiTest().setUpNetwork()
        PayFragmentTest.noOrdersAndOneAddress(9703)
    }

    @After
    fun tearDown() {
        // the paid order would mark the lesson bought for the tests after this one
        PayFragmentTest.noOrders()
        PayFragmentTest.noAddress(9703)
    }

    @Test
    fun aPaidPaymentOpensTheLessonsSuccessPage() {
        openSuccessPage()
    }

    /** The page's local image scheme serves a capture from the app's store dir, and no picture from elsewhere on the device. */
    @Test
    fun theSuccessPageShowsLocalImagesOnlyFromTheStoreDir() {
        val webView = openSuccessPage().findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView)
        val client = shadowOf(webView).webViewClient as com.tencent.smtt.sdk.WebViewClient
        fun image(dir: File) = File(dir, "1.png").apply { dir.mkdirs(); writeBytes(byteArrayOf(1)); deleteOnExit() }
        val capture = image(File(DeviceUtils.getStoreDir(), "capture"))
        val photo = image(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES))
        assertNotNull(client.shouldInterceptRequest(webView, "ytklocalimage://${capture.path}"))
        assertNull(client.shouldInterceptRequest(webView, "ytklocalimage://${photo.path}"))
    }

    private fun openSuccessPage(): PaySuccessActivity {
        val pay = PayFragmentTest.openCheckout(PayFragmentTest.openSkus(PayFragmentTest.openIntro("思维系统课 S1")), "12周")
        assertTrue(AppDriver.runUntil(10) { AppDriver.visibleTexts(pay).contains("北京市北京市海淀区中关村大街1号") })
        Thread.sleep(350) // taps closer than 300 ms are dropped
        pay.findViewById<TextView>(R.id.purchaseView).performClick()
        assertTrue("the payment prepared", AppDriver.runUntil(10) { server.table("storePayments").size() == 1 })

        // the payment service reports it paid; back from WeChat the checkout asks for the result
        server.table("storePayments").entrySet().single().value.asJsonObject.addProperty("status", 2)
        Instrumentation().run { callActivityOnPause(pay); callActivityOnResume(pay) }

        return assertSuccessPage(pay, PaySuccessActivity::class.java, R.id.webView, "https://localhost:18443/h5/lessons/201/success")
    }

    companion object {
        /** The checkout [pay] closed, and the success screen [page] opened and loaded [url] into its web view [webViewId]: the screen. */
        fun <T : Activity> assertSuccessPage(pay: Activity, page: Class<T>, webViewId: Int, url: String): T {
            val success = AppDriver.waitFor(page)
            assertNotNull("pay success opened", success)
            assertTrue(pay.isFinishing)
            val webView = success!!.findViewById<WebView>(webViewId)
            assertTrue("the lesson's success page", AppDriver.runUntil(10) { shadowOf(webView).lastLoadedUrl == url })
            return success
        }
    }
}
