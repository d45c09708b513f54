/*
 * Creates a new BaseEpoxyController on every call, each one building its models through the
 * fragment's buildModels via EpoxyControllerBuilder.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.base.BaseEpoxyController

internal class HomeMissionEpoxyControllerFactory(
        private val fragment: HomeMissionFragment
) : () -> BaseEpoxyController {
    override operator fun invoke() = BaseEpoxyController(EpoxyControllerBuilder(fragment))
}
