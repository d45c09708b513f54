package com.vallenix.android.zebramath.coupon.activity

import android.support.v7.widget.RecyclerView
import com.vallenix.android.zebramath.AppDriver
import org.junit.Assert.assertEquals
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
        val coupons = MeTab.openRow(userId, "代金券", CouponActivity::class.java)
        assertTrue(MeTab.reach(coupons, "满减券", 15))
        assertTrue(MeTab.reach(coupons, "新人立减券"))
        assertEquals(2, listItems(coupons))
    }

    @Test
    fun theInvalidLinkListsUsedAndExpiredCoupons() {
        val coupons = MeTab.openRow(userId, "代金券", CouponActivity::class.java)
        MeTab.tap(coupons, "查看已失效代金券")
        assertTrue(MeTab.reach(coupons, "已失效代金券", 15))
        assertTrue(MeTab.reach(coupons, "已用券"))
        assertTrue(MeTab.reach(coupons, "过期券"))
        assertEquals(2, listItems(coupons))
    }

    /** The items of the coupon list on show. */
    private fun listItems(coupons: CouponActivity): Int? =
            (MeTab.find(coupons.window.decorView) { it is RecyclerView && it.isShown } as RecyclerView?)?.adapter?.itemCount
}
