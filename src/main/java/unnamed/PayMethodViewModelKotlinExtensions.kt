/*
 * Adds a payment-method row to an Epoxy controller: a new PayMethodViewModel_ is set up by the
 * caller's block, then added.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.payment.view.PayMethodViewModelBuilder
import com.vallenix.android.zebramath.payment.view.PayMethodViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.payMethodView(modelInitializer: PayMethodViewModelBuilder.() -> Unit) {
    PayMethodViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
