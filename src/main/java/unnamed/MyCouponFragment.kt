/*
 * Lists only usable coupons and opens the expired list when its link is tapped.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.vallenix.android.zebramath.coupon.viewmdoel.CouponState

class MyCouponFragment : BaseCouponFragment() {

    override fun matchesFilter(coupon: Coupon): Boolean {
        return CouponHelper.isUsable(coupon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.invalidCouponTv).setOnClickListener {
            FragmentHelper.replaceFragment(this, ExpiredCouponFragment())
        }

        // Shows the link only while at least one unusable coupon exists, and sets the recycler's
        // 55dp bottom margin only then. A null list counts as zero.
        viewModel.selectSubscribe(CouponState::couponList) { list ->
            val invalidCount = list?.count {
                !CouponHelper.isUsable(it)
            } ?: 0
            val invalidCouponTv = requireView().findViewById<TextView>(R.id.invalidCouponTv)
            invalidCouponTv.visibility = if (invalidCount > 0) View.VISIBLE else View.GONE
            val params =
                epoxyRecyclerView().layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = if (invalidCount > 0) ViewUtils4.dpToPx(55F) else 0
        }
        CouponStore.recordVisit()
    }
}
