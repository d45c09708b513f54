package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.data.LockedMission
import com.vallenix.android.zebramath.mission.viewmodel.LockedMissionState

internal object LockedMissionOfClickFrog: (LockedMissionState) -> LockedMission?
{
    override fun invoke(it: LockedMissionState): LockedMission?
    {
        // Null when the state holds no user mission.
        return it.userMission?.mission
    }
}
