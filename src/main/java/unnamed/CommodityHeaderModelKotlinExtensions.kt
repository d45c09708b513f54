/*
 * Adds a CommodityHeaderModel_ to an EpoxyController after running the caller's block on it
 * through its builder interface.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.lesson.view.CommodityHeaderModelBuilder
import com.vallenix.android.zebramath.lesson.view.CommodityHeaderModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.commodityHeader(modelInitializer: CommodityHeaderModelBuilder.() -> Unit) {
    CommodityHeaderModel_().apply  {
        // The new model is the receiver, so the builder calls configure it.
        modelInitializer()
    }
    .addTo(this)
}
