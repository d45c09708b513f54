/*
 * Adds a MaterialViewModel_ to the receiving controller; the caller's block configures it through
 * its builder first, then addTo runs.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.payment.view.MaterialViewModelBuilder
import com.vallenix.android.zebramath.payment.view.MaterialViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.materialView(modelInitializer: MaterialViewModelBuilder.() -> Unit) {
    MaterialViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
