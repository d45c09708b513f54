/*
 * Adds an OrderViewModel_ to the receiving controller once the caller's block has set it up
 * through its builder.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.logistics.view.OrderViewModelBuilder
import com.vallenix.android.zebramath.logistics.view.OrderViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.orderInfoModel(modelInitializer: OrderViewModelBuilder.() -> Unit) {
    OrderViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
