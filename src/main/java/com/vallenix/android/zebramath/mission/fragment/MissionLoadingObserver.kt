/*
 * Reacts to the loading flag. When it is true, it asks the view model for locked mission info,
 * visited ids and cached missions, in that order. When it is false, it clears the view model's
 * missions and the mission cache.
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.MissionCacheManager

internal class MissionLoadingObserver(
        private val fragment: HomeMissionFragment
) : (Boolean) -> Unit {
    override fun invoke(isLoadingMission: Boolean) {
        if (isLoadingMission) {
            fragment.missionViewModel.apply {
                requestLockedMissionInfo()
                loadVisitedMissionIds()
                loadCachedMissions()
            }
        } else {
            fragment.missionViewModel.clearMissions()
            MissionCacheManager.clearCache()
        }
    }
}
