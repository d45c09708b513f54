package unnamed

import android.os.Bundle
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.vallenix.android.zebramath.coupon.viewmdoel.CouponState

class CouponSelectFragment : CouponListFragment() {

    var quantity: Int = 0

    var amount: Double = 0.0

    var coupons: List<Coupon> = emptyList()

    private var multiSelectable = false

    private val allowEmptySelection = true

    /**
     * Coupons usable at the current quantity and amount sort before unusable ones; within each
     * group the parent's order applies.
     */
    private val couponComparator2 = Comparator<Coupon> { coupon1, coupon2 ->
        val isApplicable1 = CouponHelper.isApplicable(coupon1, quantity, amount)
        val isApplicable2 = CouponHelper.isApplicable(coupon2, quantity, amount)
        if (isApplicable1 != isApplicable2) {
            return@Comparator if (isApplicable1) -1 else 1
        }
        super.getCouponComparator().compare(coupon1, coupon2)
    }

    override fun getCouponComparator(): Comparator<Coupon> {
        return couponComparator2
    }

    override fun isSelectMode(): Boolean {
        return allowEmptySelection;
    }

    override fun isSelectable(): Boolean {
        return multiSelectable
    }

    override fun matchesFilter(coupon: Coupon): Boolean {
        return CouponHelper.isUsable(coupon)
    }

    /**
     * The rule is that at most one non-stackable coupon is selected. A coupon that is already
     * selected stays valid so it can still be deselected.
     */
    override fun isValidCoupon(coupon: Coupon): Boolean {
        return select(controller) { state ->
            if (isSelected(coupon)) return@select true
            if (CouponHelper.isApplicable(coupon, quantity, amount)) {
                if (!coupon.stackable && state.selectedCoupons.any { !it.stackable }) {
                    // 已经选择了不可叠加优惠，所以当前不可叠加优惠不可选
                    false
                } else {
                    true
                }
            } else {
                false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // quantity, amount and coupons must be set before onCreate, because the controller is
        // seeded here once.
        controller.initCoupons(coupons)

        // Each change to the selection is posted to the main thread. If the host activity is not a
        // CouponListReceiver, the change is dropped.
        controller.selectSubscribe(CouponState::selectedCoupons) { list ->
            MainThreadPoster.postToMain {
                val listener = (activity as? CouponListReceiver)
                listener?.updateCoupons(list)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
