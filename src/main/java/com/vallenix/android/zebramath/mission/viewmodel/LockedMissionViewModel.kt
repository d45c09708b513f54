/*
 * Loads the user's locked mission when the view model is created and on each refresh call,
 * fetching on the io scheduler and folding each Async step into LockedMissionState.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.mission.api.MissionApi

import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

class LockedMissionViewModel(initialState: LockedMissionState) : MvRxViewModel<LockedMissionState>(initialState) {

    init {
        refresh()

    }

    fun refresh() {
        // execute turns each emission (loading, success or failure) into a state copy; a success
        // stores the mission and the request together.
        MissionApi.lockedMission.getLockedMission()
            .subscribeOn(Schedulers.io())
            .execute {
                when (it) {
                    is Success -> copy(it(), it)
                    is Fail -> {
                        val reason = it.error
                        // A 404 response clears the stored mission
                        if (reason is HttpException && reason.code() == 404) {
                            copy(null, it)
                        } else {
                            // Other failures keep the previously loaded mission and record only
                            // the error.
                            copy(request = it)
                        }
                    }
                    else -> copy(request = it)
                }
            }

    }

}
