/*
 * Adds a CommodityInfoModel_ to an EpoxyController after running the caller's block on it through
 * its builder interface.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.lesson.view.CommodityInfoModelBuilder
import com.vallenix.android.zebramath.lesson.view.CommodityInfoModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.commodityInfo(modelInitializer: CommodityInfoModelBuilder.() -> Unit) {
    CommodityInfoModel_().apply  {
        // The new model is the receiver, so the builder calls configure it.
        modelInitializer()
    }
    .addTo(this)
}
