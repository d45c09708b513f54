/*
 * Loads point history in pages of 20 and appends each successful page to records. init fetches the
 * first page, and later fetchNextPage calls continue from the last record's ordinalTime.
 */
package com.vallenix.android.zebramath.point.viewmodel

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.Success
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.point.api.PointApi
import io.reactivex.schedulers.Schedulers
import unnamed.NetworkStore
import com.airbnb.mvrx.Loading

class PointHistoryViewModel(
        initialState: PointHistoryState
) : MvRxViewModel<PointHistoryState>(initialState) {
    init {
        fetchNextPage()
    }

    fun fetchNextPage() {
        withState { state ->
            if (state.request is Loading || state.noMore) {
                return@withState
            }
            // Continue after the last loaded record, or start from the current server time
            val cursor = state.records.lastOrNull()?.ordinalTime ?: NetworkStore.getInstance().serverTime
            execute(PointApi.pointService.getPointRecord(cursorTime = cursor, limit = 20).subscribeOn(Schedulers.io())) {
                if (it is Success) {
                    copy(
                            request = it,
                            records = records.plus(it() ?: emptyList()),
                            noMore = (it() ?: emptyList()).size < 20
                    )
                } else {
                    // Non-success results update only request, so the records already loaded
                    // remain.
                    copy(request = it)
                }
            }
        }
    }

    companion object : MvRxViewModelFactory<PointHistoryViewModel, PointHistoryState>
}
