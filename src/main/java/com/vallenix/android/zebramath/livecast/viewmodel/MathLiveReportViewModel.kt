/*
 * Fetches the live report for a mission when the view model is created and again on each later
 * fetchData call. The last good report stays in state.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import io.reactivex.schedulers.Schedulers

class MathLiveReportViewModel(initialState: MathReportState) : MvRxViewModel<MathReportState>(initialState) {

    init {
        fetchData()
    }

    fun fetchData() {
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            val request = LivecastApi.mathRoomService.getLiveReport(missionId = state.missionId)
                .subscribeOn(Schedulers.io())
            execute(request) {
                if (it is Success) {
                    copy(request = it, report = it())
                } else {
                    copy(request = it)
                }
            }
        }
    }
}
