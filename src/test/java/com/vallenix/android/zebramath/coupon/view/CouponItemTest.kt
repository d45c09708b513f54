/*
 * Binds CouponItem views directly, without starting the app, and checks what they show for a used
 * coupon, a usable coupon with a minimum charge, and a coupon close to its expiry. The coupon
 * helper fixes every field except status, minimum charge and end time, and it derives used from
 * status.
 */
package com.vallenix.android.zebramath.coupon.view

import android.view.View
import android.widget.TextView
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.coupon.data.Coupon
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.CrashReporter
import unnamed.NetworkStore
import unnamed.R

/**
 * With a plain Application the app's own start does not run, so setup has to do what the views
 * depend on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CouponItemTest {
    /**
     * used is derived as status == 2: status 2 gives a used coupon and 1 a usable one.
     * endValidTime defaults to 0.
     */
    private fun coupon(status: Int, minimumCharge: Double, endValidTime: Long = 0) = Coupon(id = 1, userId = 1, userType = 1, name = "满减券",
            amount = 100.0, status = status, used = status == 2, startValidTime = 0, endValidTime = endValidTime, desc = null,
            scope = 0, minimumCharge = minimumCharge, stackable = false, timeLimited = false, obtainTime = 0, useTime = 0)

    @Before
    fun appContext() {
        // the app's own start registers this; the view's dimensions are read through it
        CrashReporter.init(AppDriver.reporter)
    }

    @Test
    fun aUsedCouponIsStampedAndAUsableOneShowsItsMinimumCharge() {
        // A fresh view made with the Robolectric application context.
        val item = CouponItem(RuntimeEnvironment.getApplication())
        item.setCoupon(coupon(status = 2, minimumCharge = 0.0))
        assertEquals(View.VISIBLE, item.findViewById<View>(R.id.statusIv).visibility)
        // With endValidTime at its default of 0, the duration label is expected to read this text.
        assertEquals("永久有效", item.findViewById<TextView>(R.id.durationTv).text.toString())

        // The same view is bound again to a usable coupon, as a recycled list row would be; the
        // used stamp must then be hidden again. 999.0 is expected to show without decimals.
        item.setCoupon(coupon(status = 1, minimumCharge = 999.0))
        assertEquals(View.GONE, item.findViewById<View>(R.id.statusIv).visibility)
        assertEquals("满999可用", item.findViewById<TextView>(R.id.minPriceTv).text.toString())
    }

    @Test
    fun aCouponThatIsNotNewButEndsSoonShowsItsExpiryTip() {
        val item = CouponItem(RuntimeEnvironment.getApplication())
        // bound as the coupon list binds it: ends in a day and a half, not obtained lately
        CouponItemModel_().id(1).coupon(coupon(status = 1, minimumCharge = 0.0,
                endValidTime = NetworkStore.getInstance().serverTime + 36 * 3600 * 1000L)).showNew(false).bind(item)
        // 36 * 3600 * 1000 = 129,600,000 ms past the server time, a day and a half; the assertion
        // expects the tip to show this as 2.
        val tip = item.findViewById<TextView>(R.id.expireTv)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals("剩余2天", tip.text.toString())
    }
}
