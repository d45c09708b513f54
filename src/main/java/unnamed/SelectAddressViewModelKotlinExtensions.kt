/*
 * Adds a selectAddressView call to Epoxy controllers: it creates a SelectAddressViewModel_, runs
 * the caller's builder block on it, then adds it to the controller.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.payment.view.SelectAddressViewModelBuilder
import com.vallenix.android.zebramath.payment.view.SelectAddressViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.selectAddressView(modelInitializer: SelectAddressViewModelBuilder.() -> Unit) {
    SelectAddressViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
