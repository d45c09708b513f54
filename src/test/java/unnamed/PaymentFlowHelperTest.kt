/*
 * Runs PaymentFlowHelper's pay against the tables of AppDriver's in-process server, with a
 * PaySuccessActivity as both the callback's activity and the coroutine scope. Each callback is
 * recorded as one word in outcomes, in arrival order, so the tests can assert both count and
 * order. Each test pays by Alipay and waits for the first outcome. It then calls
 * checkPaymentResult and waits for a second outcome. That second outcome follows the payment's
 * status in storePayments, which the second test sets to paid by hand before the check.
 */
package unnamed

import android.content.Intent
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson.api.LessonApiTest
import com.vallenix.android.zebramath.payment.activity.PaySuccessActivity
import com.vallenix.android.zebramath.payment.data.Order
import com.vallenix.android.zebramath.payment.data.OrderItem
import com.vallenix.android.zebramath.payment.data.Payment
import com.vallenix.android.zebramath.payment.fragment.PaySuccessArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.jvm.internal.Ref

/** Checkout's payment flow against the stand-in server: the order stays unpaid unless the server says paid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentFlowHelperTest {

    /**
     * Built in setUp; pay launches its coroutine on it, and the callback hands it to the flow as
     * its activity.
     */
    private lateinit var host: BaseActivity
    /**
     * One entry per callback call, in order; the tests wait on its size, so a missing or extra
     * callback shows up as a wrong count.
     */
    private val outcomes = mutableListOf<String>()
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh helper and an empty
     * outcomes list.
     */
    private val helper = PaymentFlowHelper()

    @Before
    fun setUp() {
        // Forgets activities an earlier test registered with AppDriver, since this test registers
        // its own host below.
        AppDriver.activities.clear()
        LessonApiTest().setUpNetwork()
        // the program's start (LiveAndroid) gives the dimension helper the application
        DimenUtils.init(AppDriver.app)
        // MvRx screens read their arguments from the extra under the mvrx:arg key, so
        // PaySuccessActivity gets its PaySuccessArgs this way.
        val intent = Intent(AppDriver.app, PaySuccessActivity::class.java).putExtra("mvrx:arg", PaySuccessArgs(201))
        // setup() takes the activity through create, start and resume before the flow uses it.
        host = Robolectric.buildActivity(PaySuccessActivity::class.java, intent).setup().get()
        AppDriver.activities.add(host)
        // Each outcome appends one word; getActivity gives the flow the host built above.
        helper.callback = object : PaymentFlowHelper.PaymentCallback() {
            override fun getActivity() = host
            override fun onPaySuccess() { outcomes += "paid" }
            override fun onPayFailed() { outcomes += "failed" }
            override fun onPayCancelled() { outcomes += "cancelled" }
        }
    }

    /** Pays as the checkout does, in the screen's coroutine on the main thread. */
    private fun pay(channel: Int) = host.launch(Dispatchers.Main) {
        // Only the channel differs between calls; 101, the second argument, is what the tests
        // later read back as the order's commodityId.
        helper.pay(1, 101, 10001, mutableListOf(OrderItem(1011, 90111, 399.0, 1)), 399.0, 399.0, 0, null, 0.0,
                mutableListOf(), Ref.BooleanRef(), channel, 409, Ref.BooleanRef())
    }

    /**
     * Reads the table again on each call, so it sees changes made after pay; Gson keeps a
     * JsonObject's entries in insertion order, so last() is the newest order.
     */
    private fun latestOrder() = AppDriver.server.table("storeOrders").entrySet().last().value.asJsonObject

    @Test
    fun payingWithAlipayMakesAnOrderThatStaysUnpaid() {
        // pay only launches the coroutine; the outcome comes later on the main looper, which
        // runUntil keeps running.
        pay(Payment.PAYCHANNEL_ALIPAY_APP)
        assertTrue(AppDriver.runUntil(10) { outcomes.isNotEmpty() })
        // the Alipay stand-in answers as a user who backed out
        assertEquals(listOf("cancelled"), outcomes)
        assertEquals(101, latestOrder().get("commodityId").asInt)
        // Any status other than paid passes, so the test does not tie itself to one unpaid code.
        assertFalse(latestOrder().get("payStatus").asInt == Order.STATUS_PAID)

        // asking the server afterwards finds the payment unpaid too
        helper.checkPaymentResult()
        // A size of 2 means the pay callback and the result check have each reported once.
        assertTrue(AppDriver.runUntil(10) { outcomes.size == 2 })
        assertEquals("failed", outcomes[1])
    }

    @Test
    fun aPaymentTheServerMarksPaidIsReportedPaid() {
        pay(Payment.PAYCHANNEL_ALIPAY_APP)
        assertTrue(AppDriver.runUntil(10) { outcomes.isNotEmpty() })
        // The newest payment record created by pay; marking it paid here stands for a finished
        // Alipay payment before the result is checked.
        val payment = AppDriver.server.table("storePayments").entrySet().last().value.asJsonObject
        payment.addProperty("status", Order.STATUS_PAID)

        helper.checkPaymentResult()
        assertTrue(AppDriver.runUntil(10) { outcomes.size == 2 })
        assertEquals("paid", outcomes[1])
        // The check is expected to carry the paid status over to the order on the server as well.
        assertEquals(Order.STATUS_PAID, latestOrder().get("payStatus").asInt)
    }
}
