/*
 * MvRx state for sharing a mission: the share request, its loaded result, and the mission id to
 * share.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.mission.data.ShareActivity

data class MissionShareState(
    val request: Async<ShareActivity> = Uninitialized,
    val shareActivity: ShareActivity? = null,
    val rawMissionId: Int = 0
) : MvRxState {

    /**
     * Takes only the mission id from EpisodeArgs.
     */
    constructor(args: EpisodeArgs) : this(rawMissionId = args.missionId)

}
