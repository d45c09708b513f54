/*
 * Keeps the user's point balance in MvRx state and keeps it across launches. On creation it
 * restores a cached state from CommonPrefStore. If that state was refreshed on a different day
 * than today's server-time date, it resets pointRemainToday to 200. It then writes each emitted
 * state back under the same key. fetchPoint goes through execute, so request tracks the loading
 * and result status. fetchPointSilently and the setters change only the point fields.
 */
package com.vallenix.android.zebramath.point.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.point.api.PointApi
import com.vallenix.android.zebramath.storage.CommonPrefStore
import unnamed.DateUtils2
import unnamed.JsonUtils2
import unnamed.NetworkStore
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Loading

class PointViewModel(
        initialState: PointState
) : MvRxViewModel<PointState>(initialState) {

    init {
        val today = DateUtils2.toDateInt(NetworkStore.getInstance().getServerTime())
        CommonPrefStore.get("point_state")?.let {
            JsonUtils2.fromJson(it, PointState::class.java)?.also { state ->
                setState {
                    // A cached state from an earlier day gets today's remaining points reset
                    if (state.refreshedDate != today) {
                        state.copy(
                                pointRemainToday = 200,
                                refreshedDate = today
                        )
                    } else {
                        state
                    }
                }
            }
        }
        // Saves each emitted state under the key read above, so the next launch restores the
        // latest points and refreshedDate.
        subscribe { CommonPrefStore.set("point_state", it) }
    }

    fun fetchPoint(onSuccess: () -> Unit = {}) {
        // No fetch is started while state.request is Loading.
        withState { state ->
            if (state.request is Loading) return@withState
            execute(
                    PointApi.pointService.getPoint().subscribeOn(Schedulers.io())
            ) { async ->
                if (async is Success) {
                    // This runs inside the state reducer, so onSuccess is called before the new
                    // points are published to subscribers.
                    onSuccess.invoke()
                }
                // When async carries a point value, the points, the remaining count and today's
                // date are all stored. Otherwise only request changes, so loading and failed
                // fetches keep the previous points.
                val point = async()
                if (point != null) {
                    copy(request = async, points = point.point, pointRemainToday = point.pointRemainToday,
                            refreshedDate = DateUtils2.toDateInt(NetworkStore.getInstance().getServerTime()))
                } else {
                    copy(request = async)
                }
            }
        }
    }

    /**
     * Fetches the points without touching request, so no loading or error state is shown; a failure
     * leaves the points as they are.
     */
    fun fetchPointSilently() {
        disposeOnClear(PointApi.pointService.getPoint().subscribeOn(Schedulers.io()).subscribe({ point ->
            setState { copy(points = point.point, pointRemainToday = point.pointRemainToday,
                    refreshedDate = DateUtils2.toDateInt(NetworkStore.getInstance().getServerTime())) }
        }, {}))
    }

    fun setPoints(points: Int) = setState { copy(points = points) }

    /**
     * The caller supplies today here, unlike the fetch paths, which read the date from the server
     * time.
     */
    fun setPointsAndRemain(points: Int, remain: Int, today: Int) = setState(PointsAndRemainReducer(points, remain, today))

    companion object
}
