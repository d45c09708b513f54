/*
 * Adds a MissionLoadMoreModel_ to the receiving controller; the caller's block configures it
 * through its builder first, then addTo runs.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.mission.view.MissionLoadMoreModelBuilder
import com.vallenix.android.zebramath.mission.view.MissionLoadMoreModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.missionLoadMore(modelInitializer: MissionLoadMoreModelBuilder.() -> Unit) {
    MissionLoadMoreModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
