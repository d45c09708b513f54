/*
 * Loads a parent's live report for the state's mission id when the view model is created;
 * fetchData can be called again to retry. Every result updates request, but report changes only on
 * Success, so a later failure keeps the last report.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.airbnb.mvrx.Loading
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Success

class ParentLiveReportViewModel(
        initialState: ParentReportState
) : MvRxViewModel<ParentReportState>(initialState) {

    init { fetchData() }

    fun fetchData() = withState {
        // While a request is still loading, this call returns without starting another.
        if (it.request is Loading)
            return@withState
        val request = LivecastApi.parentRoomService.getLiveReport(missionId = it.missionId)
            .subscribeOn(Schedulers.io())
        execute(request) { report ->
            if (report is Success) {
                copy(request = report, report = report.invoke())
            } else {
                copy(request = report)
            }
        }
    }
}
