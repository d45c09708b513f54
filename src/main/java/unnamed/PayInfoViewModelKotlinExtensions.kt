/*
 * Adds a payment-info row to an Epoxy controller: a new PayInfoViewModel_ is set up by the
 * caller's block, then added.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.payment.view.PayInfoViewModelBuilder
import com.vallenix.android.zebramath.payment.view.PayInfoViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.payInfoView(modelInitializer: PayInfoViewModelBuilder.() -> Unit) {
    PayInfoViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
