/*
 * Adds a ParentLiveMissionItemModel_ to the receiving controller; the caller's block sets it
 * through its builder first, so the controller receives it already configured.
 */
@file:Suppress("DEPRECATION")

package unnamed

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.mission.view.ParentLiveMissionItemModelBuilder
import com.vallenix.android.zebramath.mission.view.ParentLiveMissionItemModel_
import kotlin.Suppress
import kotlin.Unit

inline fun EpoxyController.parentLiveMissionItem(modelInitializer: ParentLiveMissionItemModelBuilder.() -> Unit) {
    ParentLiveMissionItemModel_().apply  {
        modelInitializer()
    }
    .addTo(this)
}
