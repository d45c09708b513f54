/*
 * Adds a DiskUsageViewModel_ to an EpoxyController: a new model is configured by the caller's
 * builder lambda, then added with addTo.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.misc.view.DiskUsageViewModelBuilder
import com.vallenix.android.zebramath.misc.view.DiskUsageViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.diskUsageView(modelInitializer: DiskUsageViewModelBuilder.() -> Unit) {
    DiskUsageViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
