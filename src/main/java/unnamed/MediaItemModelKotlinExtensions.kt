/*
 * Adds a MediaItemModel_ to the receiving controller once the caller's block has set it up through
 * its builder.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.lesson.view.MediaItemModelBuilder
import com.vallenix.android.zebramath.lesson.view.MediaItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.mediaImage(modelInitializer: MediaItemModelBuilder.() -> Unit) {
    MediaItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
