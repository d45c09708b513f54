/*
 * Adds an OutlineItemModel_ to the receiving controller once the caller's block has set it up
 * through its builder.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.lesson.view.OutlineItemModelBuilder
import com.vallenix.android.zebramath.lesson.view.OutlineItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.outlineItem(modelInitializer: OutlineItemModelBuilder.() -> Unit) {
    OutlineItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
