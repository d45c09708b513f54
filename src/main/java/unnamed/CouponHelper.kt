/*
 * Decides whether a coupon can be used and whether it applies to an id and an amount, and sorts
 * coupons by amount. The top-level functions hold the rules, and the receiver function and
 * CouponHelper object forward to them.
 */
package unnamed

import com.vallenix.android.zebramath.coupon.data.Coupon

fun isUsable(coupon: Coupon?): Boolean {
    return if (coupon == null) {
        false
    } else coupon.status == 1 || coupon.status == 4
}

fun isApplicable(coupon: Coupon?, id: Int, amount: Double): Boolean {
    // Status 4 counts as usable yet is rejected here, so only status 1 passes. A scope of 0
    // matches every id, and a minimumCharge of 0.0 means there is no threshold: minimum 50.0 with
    // amount 49.9 fails.
    if (coupon == null || !isUsable(coupon) || coupon.status == 4) {
        return false
    }
    return (coupon.scope == 0 || coupon.scope == id)
            && (coupon.minimumCharge == 0.0 || amount >= coupon.minimumCharge)
}

/**
 * Orders coupons by amount, largest first.
 */
class CouponAmountComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val coupon1 = o1 as Coupon
        val coupon2 = o2 as Coupon
        // The arguments are swapped, so larger amounts come first. Each element must be a Coupon
        // for the casts to succeed.
        return coupon2.amount.compareTo(coupon1.amount)
    }
}

@JvmName("isUsableReceiver")
fun Coupon.isUsable(): Boolean = isUsable(this)

/** The same rules for the callers that name the helper: CouponHelper.isUsable(coupon) from Kotlin and Java. */
object CouponHelper {
    @JvmStatic
    fun isUsable(coupon: Coupon?): Boolean = unnamed.isUsable(coupon)

    @JvmStatic
    fun isApplicable(coupon: Coupon?, id: Int, amount: Double): Boolean = unnamed.isApplicable(coupon, id, amount)

    class CouponAmountComparator<T> : Comparator<T> by unnamed.CouponAmountComparator<T>()
}
