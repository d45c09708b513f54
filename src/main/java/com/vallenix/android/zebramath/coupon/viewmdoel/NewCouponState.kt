/*
 * MvRx state saying whether a new coupon exists, false by default.
 */
package com.vallenix.android.zebramath.coupon.viewmdoel

import com.airbnb.mvrx.MvRxState

data class NewCouponState(
        val hasNew: Boolean = false
): MvRxState
