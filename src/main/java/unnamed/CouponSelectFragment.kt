/*
 * Coupon list for choosing coupons toward a lesson purchase. It shows only usable coupons, puts
 * those applicable to the lesson type and base price first, and decides for each coupon whether it
 * may be picked. The host sets the three public fields before onCreate. onCreate then seeds the
 * view model's selection and forwards every later selection change to the host activity on the
 * main thread.
 */
package unnamed

import android.os.Bundle
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.vallenix.android.zebramath.coupon.viewmdoel.CouponState

class CouponSelectFragment : BaseCouponFragment() {

    /**
     * Read each time the comparator or isValidCoupon checks applicability.
     */
    @JvmField
    var lessonType: Int = 0

    @JvmField
    var basePrice: Double = 0.0

    @JvmField
    var selectedCoupons: List<Coupon> = emptyList()

    private var multiSelectable = false

    private val allowEmptySelection = true

    /**
     * Coupons usable for the lesson type and base price sort before unusable ones; within each
     * group the parent's order applies.
     */
    private val couponComparator2 = Comparator<Coupon> { coupon1, coupon2 ->
        val isApplicable1 = CouponHelper.isApplicable(coupon1, lessonType, basePrice)
        val isApplicable2 = CouponHelper.isApplicable(coupon2, lessonType, basePrice)
        if (isApplicable1 != isApplicable2) {
            return@Comparator if (isApplicable1) -1 else 1
        }
        super.couponComparator.compare(coupon1, coupon2)
    }

    override val couponComparator: Comparator<Coupon>
        get() = couponComparator2

    /**
     * Backed by allowEmptySelection, which is fixed at true.
     */
    override val selectMode: Boolean
        get() = allowEmptySelection

    fun isSelectable(): Boolean {
        return multiSelectable
    }

    /**
     * Coupons failing CouponHelper.isUsable are filtered out entirely, while inapplicable ones are
     * still listed.
     */
    override fun matchesFilter(coupon: Coupon): Boolean {
        return CouponHelper.isUsable(coupon)
    }

    /**
     * A coupon that is already selected stays valid whatever its applicability. Otherwise it must
     * be applicable, and a non-stackable coupon is refused while any non-stackable coupon is
     * selected. Example: with non-stackable A selected, non-stackable B is invalid, but an
     * applicable stackable C is valid.
     */
    override fun isValidCoupon(coupon: Coupon): Boolean {
        return withState(viewModel) { state ->
            if (isSelected(coupon)) return@withState true
            if (CouponHelper.isApplicable(coupon, lessonType, basePrice)) {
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

        // lessonType, basePrice and selectedCoupons must be set before onCreate, because the selection is
        // seeded here once.
        viewModel.setSelectedCoupons(selectedCoupons)

        // Each change to the selected list is posted to the main thread before reaching the
        // activity. An activity that is not a CouponListReceiver gets nothing.
        viewModel.selectSubscribe(CouponState::selectedCoupons) { list ->
            MainThreadPoster.postToMain {
                (activity as? CouponListReceiver)?.updateCoupons(list)
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
