/*
 * Adds a tvLiveMissionItem call to Epoxy controllers that creates a TvLiveMissionItemModel_, runs
 * the caller's builder block on it, then adds it to the controller.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.mission.view.TvLiveMissionItemModelBuilder
import com.vallenix.android.zebramath.mission.view.TvLiveMissionItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.tvLiveMissionItem(modelInitializer: TvLiveMissionItemModelBuilder.() -> Unit) {
    TvLiveMissionItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
