/*
 * Adds a MissionItemModel_ to the receiving controller; the caller's block configures it through
 * its builder first, then addTo runs.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.mission.view.MissionItemModelBuilder
import com.vallenix.android.zebramath.mission.view.MissionItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.missionItem(modelInitializer: MissionItemModelBuilder.() -> Unit) {
    MissionItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
