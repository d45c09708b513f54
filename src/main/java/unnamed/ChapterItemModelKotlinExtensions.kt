/*
 * Adds a ChapterItemModel_ to an EpoxyController after running the caller's block on it through
 * its builder interface.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.mission.view.ChapterItemModelBuilder
import com.vallenix.android.zebramath.mission.view.ChapterItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.chapterItem(modelInitializer: ChapterItemModelBuilder.() -> Unit) {
    ChapterItemModel_().apply  {
        // The new model is the receiver, so the builder calls configure it.
        modelInitializer()
    }
    .addTo(this)
}
