/*
 * Epoxy builder for a weekly row: the block configures a fresh WeeklyItemModel_, and each call
 * adds that one model to the controller.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.weekly.view.WeeklyItemModelBuilder
import com.vallenix.android.zebramath.weekly.view.WeeklyItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.weeklyItem(modelInitializer: WeeklyItemModelBuilder.() -> Unit) {
    WeeklyItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
