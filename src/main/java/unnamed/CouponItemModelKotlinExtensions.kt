/*
 * Adds a CouponItemModel_ to an EpoxyController after running the caller's builder block on it.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.coupon.view.CouponItemModelBuilder
import com.vallenix.android.zebramath.coupon.view.CouponItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.couponItem(modelInitializer: CouponItemModelBuilder.() -> Unit) {
    CouponItemModel_().apply  {
        // The new model is the receiver, so the builder calls configure it.
        modelInitializer()
    }
    .addTo(this)
}
