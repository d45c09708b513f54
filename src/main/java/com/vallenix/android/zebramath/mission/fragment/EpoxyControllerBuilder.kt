/*
 * Adapts a HomeMissionFragment into a model-building function by passing each EpoxyController it
 * receives to the fragment's buildModels.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.airbnb.epoxy.EpoxyController

internal class EpoxyControllerBuilder(
        private val fragment: HomeMissionFragment
) : (EpoxyController) -> Unit {
    override operator fun invoke(controller: EpoxyController) = fragment.buildModels(controller)
}
