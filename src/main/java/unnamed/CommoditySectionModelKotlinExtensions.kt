/*
 * Adds a CommoditySectionModel_, under the name sectionTitle, to an EpoxyController after running
 * the caller's builder block on it.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.lesson.view.CommoditySectionModelBuilder
import com.vallenix.android.zebramath.lesson.view.CommoditySectionModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.sectionTitle(modelInitializer: CommoditySectionModelBuilder.() -> Unit) {
    CommoditySectionModel_().apply  {
        // The new model is the receiver, so the builder calls configure it.
        modelInitializer()
    }
    .addTo(this)
}
