/*
 * Callback through which a host activity receives the selected-coupon list.
 */
package unnamed

import com.vallenix.android.zebramath.coupon.data.Coupon

interface CouponListReceiver {
    fun updateCoupons(list: List<Coupon>)
}
