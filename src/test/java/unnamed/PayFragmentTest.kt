package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.mvrx.withState
import com.google.gson.JsonParser
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.activity.HomeActivity
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.lesson.activity.LessonIntroActivity
import com.vallenix.android.zebramath.payment.activity.PayActivity
import com.vallenix.android.zebramath.user.UserStore
import com.vallenix.android.zebramath.user.data.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * Buying a lesson from the program's start: Home's lesson tab -> intro -> SKU -> checkout -> pay.
 * WeChat Pay is a stand-in that never pays, so back on the checkout the payment check finds it unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class PayFragmentTest {

    private val server get() = AppDriver.server

    @Before
    fun setUp() {
        AppDriver.activities.clear()
        LessonApiTest().setUpNetwork()
        // no lesson bought yet, and one delivery address for the course materials
        noOrdersAndOneAddress(9701)
    }

    @After
    fun tearDown() {
        noAddress(9701)
    }

    @Test
    fun payingWithTheStandInLeavesTheOrderUnpaidAndSaysSo() {
        val pay = openCheckout(openSkus(openIntro("思维系统课 S1")), "12周")
        val rows = listOf("北京市北京市海淀区中关村大街1号", "订单信息", "思维系统课 S1", "季度课", "支付方式", "微信支付")
        assertTrue("address, order, price and pay channel rows", AppDriver.runUntil(10) { AppDriver.visibleTexts(pay!!).containsAll(rows) })
        val purchase = pay!!.findViewById<TextView>(R.id.purchaseView)
        Thread.sleep(350) // taps closer than 300 ms are dropped
        purchase.performClick()
        assertTrue("an order placed and its WeChat payment prepared", AppDriver.runUntil(10) {
            server.table("storePayments").entrySet().any { it.value.asJsonObject.get("payChannel").asInt == 2110 }
        })
        val order = server.table("storeOrders").entrySet().single().value.asJsonObject
        assertEquals(101, order.get("commodityId").asInt)
        assertEquals(399.0, order.get("paidFee").asDouble, 0.0)

        // back from WeChat: the checkout asks the server for the payment's result
        android.app.Instrumentation().run { callActivityOnPause(pay); callActivityOnResume(pay) }
        assertTrue("unpaid, and the purchase can be tried again", AppDriver.runUntil(10) { purchase.isEnabled })
        val toast = ShadowToast.getLatestToast()
        assertEquals("支付失败", toast.view!!.findViewById<TextView>(ToastR.id.ytktoast_message_text).text.toString())
        assertTrue(pay.supportFragmentManager.fragments.none { it is PaymentFlowHelper.PaymentCheckDialog })
    }

    @Test
    fun aCheckoutWithNoAddressAsksForOne() {
        noAddress(9701)
        val pay = openCheckout(openSkus(openIntro("思维系统课 S1")), "12周")
        assertTrue("the address row asks for an address", AppDriver.runUntil(10) { AppDriver.visibleTexts(pay).contains("请添加收货地址") })
    }

    companion object {
        /** The program's start, signed in as user 1001: Home's lesson tab -> the intro of the lesson titled [title]. */
        fun openIntro(title: String): LessonIntroActivity {
            AppDriver.signIn()
            AppDriver.launch()
            val home = AppDriver.waitFor(HomeActivity::class.java, 30)!!
            assertTrue(AppDriver.runUntil(20) { AppDriver.visibleTexts(home).contains(title) })
            tap(home, title)
            return AppDriver.waitFor(LessonIntroActivity::class.java)!!
        }

        /** The intro's buy button, once the server's purchase bar allows it: the SKU sheet. */
        fun openSkus(intro: LessonIntroActivity): LessonIntroActivity {
            val buy = intro.findViewById<TextView>(R.id.buyText)
            assertTrue(AppDriver.runUntil(10) { buy.text == "立即购买" && buy.isEnabled })
            buy.performClick()
            // the intro lists the SKUs too: the sheet is up once its pay button shows
            assertTrue(AppDriver.runUntil(10) { intro.findViewById<View>(R.id.payButton)?.isShown == true })
            return intro
        }

        /** Chooses the SKU [sku] on the sheet and pays: the checkout. */
        fun openCheckout(intro: LessonIntroActivity, sku: String): PayActivity {
            tap(intro, sku)
            intro.findViewById<TextView>(R.id.payButton).performClick()
            val pay = AppDriver.waitFor(PayActivity::class.java)
            assertNotNull("the checkout opened", pay)
            return pay!!
        }

        /** Taps the item that shows the text. */
        fun tap(activity: Activity, text: String) {
            fun find(view: View): View? = when {
                view is TextView && view.text.toString() == text && view.isShown -> view
                view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
                else -> null
            }
            var view = find(activity.window.decorView)!!
            while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
            view.performClick()
        }

        /**
         * Removes the delivery address [id] and the default, and lets the app-wide address store's listeners
         * hear it before the test ends (a change left queued on the main looper would never reach them).
         */
        fun noAddress(id: Int) {
            AppDriver.server.table("mallAddresses").remove("$id")
            AppDriver.server.state.remove("mallDefaultAddressId")
            AddressViewModelProvider.viewModel.clear()
            AppDriver.runUntil(2) { withState(AddressViewModelProvider.viewModel) { it.defaultAddress } == null }
            AppDriver.runUntil(1) { false }
        }

        /** Clears the store's orders and payments. */
        fun noOrders() {
            val server = AppDriver.server
            listOf("storeOrders", "storePayments").forEach { t -> server.table(t).keySet().toList().forEach { server.table(t).remove(it) } }
        }

        /** Clears the store's orders and payments and gives user 1001 one default delivery address, [id]. */
        fun noOrdersAndOneAddress(id: Int) {
            val server = AppDriver.server
            noOrders()
            server.table("mallAddresses").add("$id", JsonParser().parse(
                    """{"id":$id,"userId":1001,"name":"王小明","phone":"13800000000","province":"北京市","city":"北京市",
                       "county":"海淀区","address":"中关村大街1号","addressDesc":"北京市北京市海淀区中关村大街1号"}""").asJsonObject)
            server.state.addProperty("mallDefaultAddressId", id)
            // the address store outlives a test, as it outlives a signed-in user: cleared as signing out does
            AddressViewModelProvider.viewModel.clear()
        }
    }
}
