/*
 * Applies a stored-missions read. Only a Success that arrives while the list is empty fills the
 * list and adds each mission to MissionCache; otherwise state is returned unchanged, so a list
 * that is already filled is kept.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.vallenix.android.zebramath.mission.data.Mission
import unnamed.MissionCache

object LoadCachedMissionsReducer : (MissionState, Async<List<Mission>>) -> MissionState {
    override fun invoke(state: MissionState, async: Async<List<Mission>>): MissionState {
        if (async is Success && state.missions.isEmpty()) {
            async()?.forEach { MissionCache.addMission(it) }
            return state.copy(missions = async() ?: listOf())
        }
        return state
    }
}
