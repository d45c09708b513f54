/*
 * Lists only the coupons that CouponHelper treats as unusable and titles the bar to match. The
 * inherited isValidCoupon rejects these coupons, so none of them can be selected.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.vallenix.android.zebramath.coupon.data.Coupon
import com.zensazo.android.common.navibar.BackAndTextBar

class ExpiredCouponFragment : BaseCouponFragment() {

    override fun matchesFilter(coupon: Coupon): Boolean {
        return !CouponHelper.isUsable(coupon)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<BackAndTextBar>(R.id.backAndTextBar).setTitle("已失效代金券")
    }
}
