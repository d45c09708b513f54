/*
 * Epoxy builder for the week title row: each call makes a new WeekItemModel_, lets the caller's
 * block configure it, then adds it to the controller.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.curriculum.view.WeekItemModelBuilder
import com.vallenix.android.zebramath.curriculum.view.WeekItemModel_
import kotlin.Suppress
import kotlin.Unit

/** The curriculum's week title row (a WeekItem). */
inline fun EpoxyController.weekHeader(modelInitializer: WeekItemModelBuilder.() -> Unit) {
    WeekItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
