/*
 * Adds an EpisodeHeaderModel_ to an EpoxyController: a new model is configured by the caller's
 * builder lambda, then added with addTo.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.mission.view.EpisodeHeaderModelBuilder
import com.vallenix.android.zebramath.mission.view.EpisodeHeaderModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.episodeHeader(modelInitializer: EpisodeHeaderModelBuilder.() -> Unit) {
    EpisodeHeaderModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
