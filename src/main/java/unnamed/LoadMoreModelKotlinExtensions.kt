/*
 * Adds a load-more row to an Epoxy controller from a builder block.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.view.LoadMoreModelBuilder
import com.vallenix.android.zebramath.view.LoadMoreModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.loadMore(modelInitializer: LoadMoreModelBuilder.() -> Unit) {
    // The block configures the new model before addTo hands it to the controller.
    LoadMoreModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
