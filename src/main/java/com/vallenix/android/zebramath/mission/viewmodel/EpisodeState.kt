/*
 * MvRx state for an episode: the mission id, cached episode data, two async requests, download
 * flags and progress, and an animation position that starts at -1.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.mission.data.Episode

data class EpisodeState(
    @PersistState val missionId: Int = 0,
    @PersistState val cacheLoaded : Boolean = false,
    @PersistState val episode: Episode? = null,
    val fetchRequest: Async<Episode> = Uninitialized,
    val updateRequest : Async<Episode> = Uninitialized,
    @PersistState val allExist : Boolean = false,
    @PersistState val isDownloading : Boolean = false,
    @PersistState val progress : Float = 0f,
    @PersistState val needUpgradeClient : Boolean = false,
    @PersistState val animationPosition : Int = -1
) : MvRxState {
    constructor(args : EpisodeArgs) : this(missionId = args.missionId)
}
