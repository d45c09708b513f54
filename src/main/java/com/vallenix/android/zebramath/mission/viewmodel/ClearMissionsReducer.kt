/*
 * Reducer that empties the mission list and leaves other state unchanged.
 */
package com.vallenix.android.zebramath.mission.viewmodel

object ClearMissionsReducer : (MissionState) -> MissionState {
    override fun invoke(state: MissionState): MissionState {
        return state.copy(missions = listOf())
    }
}
