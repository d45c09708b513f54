/*
 * Adds a MiscItemViewModel_ to the receiving controller once the caller's block has set it up
 * through its builder.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.misc.view.MiscItemViewModelBuilder
import com.vallenix.android.zebramath.misc.view.MiscItemViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.miscItemView(modelInitializer: MiscItemViewModelBuilder.() -> Unit) {
    MiscItemViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
