/*
 * Lets an EpoxyController build block add a DefaultAddressItemModel_: the caller's lambda
 * configures a new model through its builder, then addTo puts the model into this controller.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.logistics.view.DefaultAddressItemModelBuilder
import com.vallenix.android.zebramath.logistics.view.DefaultAddressItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.defaultAddressItemModel(modelInitializer: DefaultAddressItemModelBuilder.() -> Unit) {
    DefaultAddressItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
