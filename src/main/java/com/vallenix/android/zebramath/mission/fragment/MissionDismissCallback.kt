/*
 * Dismiss listener for a bound live mission item. When the item is dismissed, it lowers the
 * fragment's bound live item count and tells the view model to stop watching that mission's live
 * status.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.mission.viewmodel.MissionState
import unnamed.DismissListener
import unnamed.LiveMissionResponse
import unnamed.Response

internal class MissionDismissCallback<T : Response<*>, V>(
        private val fragment: HomeMissionFragment,
        private val mission: Mission,
        private val state: MissionState
) : DismissListener<T, V> {

    override fun onDismiss(response: T) {
        // Assumes every dismissed response is a LiveMissionResponse; any other type throws
        // ClassCastException here.
        val boundLiveMissionResponse = response as LiveMissionResponse
        fragment.boundLiveItemCount --
        fragment.missionViewModel.stopWatchingLiveStatus(boundLiveMissionResponse.data.id)
    }
}
