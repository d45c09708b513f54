/*
 * Lists only coupons that are not usable, using the base fragment for loading, empty state and
 * list building, and sets the bar title for expired coupons.
 */
package com.vallenix.android.zebramath.coupon.fragment

import android.os.Bundle
import android.view.View
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.zensazo.android.common.navibar.BackAndTextBar
import unnamed.usable

class InvalidCouponFragment : BaseCouponFragment() {

    override fun acceptsCoupon(coupon: Coupon): Boolean {
        // Inverting usable makes the base list show only unusable coupons.
        return !coupon.usable
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BackAndTextBar>(R.id.backAndTextBar).setTitle("已失效代金券")
    }
}
