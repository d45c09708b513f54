/*
 * Result listener for a live mission item. It counts the item as bound on the fragment, then uses
 * the response's liveStatus to choose whether the view model starts or stops watching that mission
 * id.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.mission.viewmodel.MissionState
import unnamed.LiveMissionResponse
import unnamed.Response
import unnamed.ResultListener

internal class MissionStatusCallback<T : Response<*>, V>(
    private val fragment: HomeMissionFragment,
    private val mission: Mission,
    private val state: MissionState
) : ResultListener<T, V> {

    override fun onResult(response: T) {
        val boundLiveMissionResponse = response as LiveMissionResponse
        // Increments on every result, whatever the status, and pairs with the decrement in
        // MissionDismissCallback.
        fragment.boundLiveItemCount ++
        when (boundLiveMissionResponse.data.liveStatus) {
            // live states 3 and 4 are not watched
            3, 4 -> fragment.missionViewModel.stopWatchingLiveStatus(boundLiveMissionResponse.data.id)
            else -> fragment.missionViewModel.startWatchingLiveStatus(boundLiveMissionResponse.data.id)
        }
    }
}
