/*
 * Loads one commodity's detail into LessonIntroState: callers set the id with setCommodityId, then
 * call fetchData, which reads the current state and requests that id.
 */
package com.vallenix.android.zebramath.lesson.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.lesson.api.LessonApi
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Loading

class LessonIntroViewModel(initialState: LessonIntroState) :
    MvRxViewModel<LessonIntroState>(initialState) {

    /**
     * Subscribes on the io scheduler; execute writes each Async stage, Loading then Success or
     * Fail, into commodityDetail.
     */
    private fun fetchCommodityDetail(commodityId: Int) {
        LessonApi.commodityService
            .getCommodityDetail(commodityId)
            .subscribeOn(Schedulers.io())
            .execute {
                copy(commodityDetail = it)
            }
    }

    fun fetchData() {
        withState {
            // Nothing is fetched while the detail is Loading; any other state, failures included,
            // starts a new request.
            if (it.commodityDetail is Loading) return@withState
            fetchCommodityDetail(it.commodityId)
        }
    }

    /**
     * Changes only the id; the detail already held stays until fetchData runs again.
     */
    fun setCommodityId(commodityId: Int) {
        setState { copy(commodityId = commodityId) }
    }
}
