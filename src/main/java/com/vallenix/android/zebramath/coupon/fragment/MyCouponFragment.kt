/*
 * Lists the user's valid coupons through the base coupon list and adds a link that opens a child
 * fragment for the invalid ones. A subscription on the coupon list shows or hides that link and
 * resizes the list's bottom margin to match.
 */
package com.vallenix.android.zebramath.coupon.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.vallenix.android.zebramath.coupon.viewmdoel.CouponState
import unnamed.CouponTracker
import unnamed.DensityUtils
import unnamed.R
import unnamed.addChildFragment
import unnamed.isValid

class MyCouponFragment : BaseCouponFragment() {
    /**
     * Invalid coupons are kept out of this list and reached only through the child fragment.
     */
    override fun acceptsCoupon(coupon: Coupon) = coupon.isValid
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.invalidCouponTv).setOnClickListener {
            addChildFragment(InvalidCouponFragment())
        }
        // The invalid-coupon entry and the space reserved for it only appear when some coupons are invalid
        epoxyController2.selectSubscribe(CouponState::couponList) {
            // A null list counts as zero invalid coupons, so the link is hidden and the margin is
            // 0; with two invalid coupons the link shows and the margin is 55dp in pixels.
            val count = it?.count { coupon -> !coupon.isValid } ?: 0
            view.findViewById<TextView>(R.id.invalidCouponTv).visibility = if (count > 0) View.VISIBLE else View.GONE
            (recyclerView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =  if (count > 0) DensityUtils.dpToPx(55f) else 0
        }
        // Reported on every view creation.
        CouponTracker.showMyCoupon()
    }
}
