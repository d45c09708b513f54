package com.vallenix.android.zebramath.coupon.activity

import com.vallenix.android.zebramath.AppDriver
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MeTab

/** The Me tab's coupon row lists the server's usable coupons; used and expired ones stay behind their link. */
@RunWith(RobolectricTestRunner::class)
class CouponActivityTest {
    private val userId = 9101

    /** This user's coupons start again from the server's seed. */
    @Before
    fun seededCoupons() {
        synchronized(AppDriver.server) { AppDriver.server.table("meCoupons").remove(userId.toString()) }
    }

    @Test
    fun myCouponsListTheUsableOnes() {
        val home = MeTab.open(userId)
        MeTab.tap(home, "代金券")
        val coupons = AppDriver.waitFor(CouponActivity::class.java)!!
        assertTrue(AppDriver.runUntil(15) { "新人立减券" in AppDriver.visibleTexts(coupons) })
        val texts = AppDriver.visibleTexts(coupons)
        assertTrue("满减券" in texts)
        assertFalse("已用券" in texts)
        assertFalse("过期券" in texts)
    }
}
