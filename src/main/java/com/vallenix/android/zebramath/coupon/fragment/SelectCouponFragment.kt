/*
 * Lets the user pick several coupons at once for a payment of amount with discount, listing
 * applicable coupons first and blocking picks that clash with the current selection. A caller sets
 * amount, discount and initialCoupons before onCreate, which preselects initialCoupons and then
 * forwards each selection change to the host activity.
 */
package com.vallenix.android.zebramath.coupon.fragment

import android.os.Bundle
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.vallenix.android.zebramath.coupon.viewmdoel.CouponState
import unnamed.CouponSelectListener
import unnamed.DelayedTasks
import unnamed.isApplicable
import unnamed.isValid
import com.airbnb.mvrx.withState

class SelectCouponFragment : BaseCouponFragment() {
    /**
     * Read on each call by both the comparator and isUsable, so it must be set before coupons are
     * sorted or checked.
     */
    var amount: Int = 0
    var discount: Double = 0.0
    /**
     * Used only once, in onCreate, so it has no effect if assigned later.
     */
    var initialCoupons = emptyList<Coupon>()
    private var selectAll: Boolean = false
    // Applicable coupons come first; otherwise the base ordering decides
    private val comparator = Comparator<Coupon> { now, other ->
        val anow = now.isApplicable(amount, discount)
        val aother = other.isApplicable(amount, discount)
        if (anow != aother) {
            if (anow) -1 else 1
        } else {
            // Ties go to the parent order, so two applicable coupons are ranked by the base
            // comparator alone.
            super.getCouponComparator().compare(now, other)
        }
    }

    private val multiSelect = true
    override fun getCouponComparator() = comparator

    override fun acceptsCoupon(coupon: Coupon) = coupon.isValid

    override fun getIsSelectable() = multiSelect

    override fun getIsHighlightEnabled(): Boolean {
        return selectAll
    }

    // A non-stackable coupon can only be chosen while no other non-stackable coupon is selected
    override fun isUsable(coupon: Coupon) = epoxyController2.withState { state ->
        when {
            // A coupon already selected stays usable even if it no longer applies.
            isCouponSelected(coupon) -> true
            !coupon.isApplicable(amount, discount) -> false
            coupon.stackable -> true
            else -> state.selectedCoupons.none { !it.stackable }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        epoxyController2.selectCoupons(initialCoupons)
        epoxyController2.selectSubscribe(CouponState::selectedCoupons) {
            // The listener is reached through DelayedTasks rather than straight from the callback,
            // and hosts that do not implement CouponSelectListener get no call.
            DelayedTasks.post {
                (activity as? CouponSelectListener)?.onCouponsSelected(it)
            }
        }
    }
}
