/*
 * Adds a spaceView call to Epoxy controllers that creates a SpaceViewModel_, configures it through
 * its builder block, then adds it.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.lesson.view.SpaceViewModelBuilder
import com.vallenix.android.zebramath.lesson.view.SpaceViewModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.spaceView(modelInitializer: SpaceViewModelBuilder.() -> Unit) {
    SpaceViewModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
