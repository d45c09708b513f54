/*
 * MvRx state for the coupon screen: the fetch status, the coupon list (null until cache or fetch),
 * and the selected coupons.
 */
package com.vallenix.android.zebramath.coupon.viewmdoel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class CouponState(
        val request: Async<List<Coupon>> = Uninitialized,
        val couponList: List<Coupon>? = null,
        val selectedCoupons: List<Coupon> = listOf()
) : MvRxState
