package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Loading
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import com.vallenix.android.zebramath.exhibit.data.UnreadInfo
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import com.airbnb.mvrx.Success

/** Loads the unread teacher remarks count that the mission list shows as its "new comment" row. */
class RemarkViewModel(
    initialState: RemarkState
) : MvRxViewModel<RemarkState>(initialState) {

    fun getRemarks() {
        // The show service exists once the host is set; before that there is nothing to ask.
        val service = ShowApi.showService ?: return
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            Observable.fromCallable {
                val response = service.getUnreadInfo().execute()
                if (!response.isSuccessful) throw HttpException(response)
                response.body() ?: UnreadInfo()
            }
                .subscribeOn(Schedulers.io())
                .execute {
                    // On Loading or failure the last loaded count is kept.
                    if (it is Success) copy(unreadRemarkInfo = it(), request = it) else copy(request = it)
                }
        }
    }
}
