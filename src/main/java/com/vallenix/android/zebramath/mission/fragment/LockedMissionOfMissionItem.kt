/*
 * Selector reading the locked mission from a LockedMissionState for a mission item; it returns
 * null when userMission is null.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.data.LockedMission
import com.vallenix.android.zebramath.mission.viewmodel.LockedMissionState

internal object LockedMissionOfMissionItem: (LockedMissionState) -> LockedMission?
{
    override fun invoke(state: LockedMissionState): LockedMission?
    {
        return state.userMission?.mission
    }
}
