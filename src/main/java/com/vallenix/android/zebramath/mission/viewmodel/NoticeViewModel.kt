/*
 * Fetches notices when created and on each refresh, running the call on the io scheduler and
 * turning each Async emission into a NoticeState copy; the notice list is replaced only on
 * success.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.mission.api.NoticeApi
import io.reactivex.schedulers.Schedulers
import unnamed.NetworkStore

class NoticeViewModel(
    initialState: NoticeState
) : MvRxViewModel<NoticeState>(initialState) {
    init {
        refresh()
    }

    fun refresh() {
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }

            val noticeObservable = NoticeApi.noticeService.getNotice().subscribeOn(Schedulers.io())
            execute(noticeObservable) {
                if (it is Success) {
                    // Keep only the notices that are active at the current server time
                    val noticeList = (it() ?: emptyList()).filter { notice ->
                        val now = NetworkStore.getInstance().getServerTime()
                        notice.startTime <= now && notice.endTime >= now
                    }
                    copy(noticeList = noticeList, request = it)
                } else {
                    // Loading or failure leaves the previous notice list in place, so it isn't
                    // cleared mid-refresh.
                    copy(request = it)
                }
            }
        }
    }
}
