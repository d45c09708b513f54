/*
 * Starts loading the live report for the state's mission as soon as the view model is built. It
 * records the request progress in ReportState and, on success, the report itself.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import io.reactivex.schedulers.Schedulers

class LiveReportViewModel(
    initialState: ReportState
) : MvRxViewModel<ReportState>(initialState) {
    init {
        fetchData()
    }

    fun fetchData() {
        withState { state ->
            if (state.request is Loading) return@withState
            val request = LivecastApi.roomService.getLiveReport(missionId = state.missionId).subscribeOn(Schedulers.io())
            // Each Async emission replaces request. Only Success also stores the unwrapped value,
            // so a failure keeps any earlier report.
            execute(request) { report ->
                if (report is Success) copy(request = report, report = report()) else copy(
                    request = report
                )
            }
        }
    }
}
