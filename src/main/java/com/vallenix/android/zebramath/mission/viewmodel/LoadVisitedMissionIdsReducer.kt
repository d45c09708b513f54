/*
 * Stores the visited-id set; Loading, Fail or a null value leaves an empty set instead.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Async

object LoadVisitedMissionIdsReducer : (MissionState, Async<Set<Int>>) -> MissionState {
    override fun invoke(state: MissionState, async: Async<Set<Int>>): MissionState {
        return state.copy(visitedMissionIds = async() ?: setOf())
    }
}
