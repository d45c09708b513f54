/*
 * Adds a MallOrderViewModel_ to the receiving controller; the caller's block configures it through
 * its builder first, then addTo runs.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.logistics.view.MallOrderViewModelBuilder
import com.vallenix.android.zebramath.logistics.view.MallOrderViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.mallOrderViewModel(modelInitializer: MallOrderViewModelBuilder.() -> Unit) {
    MallOrderViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
