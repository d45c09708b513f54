/*
 * Drives a paged list of weekly reports: the init block first shows the reports cached by
 * WeeklyReportManager, then calls refresh. Both refresh and loadMore go through fetchNextPage,
 * which does nothing while a request is Loading and fetches 15 reports at a time, using the last
 * item's id as the cursor. A refresh replaces the list and rewrites the cache, while each later
 * page is appended.
 */
package com.vallenix.android.zebramath.weekly.viewmodel

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.weekly.api.WeeklyApi
import io.reactivex.schedulers.Schedulers
import unnamed.WeeklyReportManager

class WeeklyViewModel(initialState: WeeklyState) : MvRxViewModel<WeeklyState>(initialState) {
    init {
        setState { copy(weeklyList = WeeklyReportManager.loadReports()) }
        refresh()
    }

    fun refresh() {
        fetchNextPage(true)
    }

    fun loadMore() {
        fetchNextPage(false)
    }

    private fun fetchNextPage(refresh: Boolean) {
        withState {
            if (it.request is Loading) return@withState
            if (!refresh && it.noMore) return@withState
            // A refresh starts from cursor 0; a later page uses the id of the last loaded report,
            // or 0 when the list is empty.
            val lastId = if (refresh) 0L else it.weeklyList.lastOrNull()?.id ?: 0L
            setState { copy(loadingFirstPage = refresh) }
            val request = WeeklyApi.weeklyService.getWeeklyList(cursorId = lastId, limit = 15)
                .subscribeOn(Schedulers.io())
            request.execute { async ->
                if (async is Success) {
                    val response = async()
                    val reports = response?.weeklyAnalysisReportMetas ?: listOf()
                    if (refresh) WeeklyReportManager.saveReports(reports)
                    // A page shorter than the limit of 15 marks the end: for example, 9 reports
                    // set noMore, so loadMore then returns early.
                    val noMore = reports.size < 15
                    val weeklyList = if (refresh) reports else this.weeklyList + reports
                    copy(
                        weeklyList = weeklyList,
                        request = async,
                        purchased = response?.purchased ?: false,
                        noMore = noMore,
                        loadingFirstPage = false
                    )
                } else {
                    copy(request = async, loadingFirstPage = refresh && async is Loading)
                }
            }
        }
    }
}
