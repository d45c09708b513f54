/*
 * Adds a NoMoreModel_ to the receiving controller once the caller's block has set it up through
 * its builder.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.view.NoMoreModelBuilder
import com.vallenix.android.zebramath.view.NoMoreModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.noMore(modelInitializer: NoMoreModelBuilder.() -> Unit) {
    NoMoreModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
