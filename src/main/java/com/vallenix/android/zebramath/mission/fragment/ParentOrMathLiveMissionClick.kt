/*
 * Click action for a mission item. It first marks the mission as visited in the view model, then
 * passes the mission to the fragment's click handler.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.mission.viewmodel.MissionState

internal class ParentOrMathLiveMissionClick(
    private val fragment: HomeMissionFragment,
    private val mission: Mission,
    private val state: MissionState
) : () -> Unit {

    override fun invoke() {
        fragment.missionViewModel.markVisited(mission.id)
        fragment.handleMissionClick(mission)
    }
}
