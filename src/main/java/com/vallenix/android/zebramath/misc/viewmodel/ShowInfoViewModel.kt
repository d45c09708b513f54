/*
 * Seeds state with show info from the repository, keeps the repository updated through setCache
 * when that value changes, and starts a fetch. refresh ignores calls while a fetch is loading. A
 * success stores the returned info together with the request status.
 */
package com.vallenix.android.zebramath.misc.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.exhibit.api.ShowApi
import unnamed.ShowInfoRepository
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import unnamed.toObservable

class ShowInfoViewModel(initialState: ShowInfoState) : MvRxViewModel<ShowInfoState>(initialState) {
  init {
    val showInfo = ShowInfoRepository.showInfo
    setState {
      copy(showInfo = showInfo)
    }

    // Persist the cached info whenever it changes
    setCache(ShowInfoState::showInfo, showInfo) {
      ShowInfoRepository.showInfo = it
    }

    refresh()
  }

  fun refresh() {
    withState { state ->
      if (state.request is Loading) return@withState

      // When showServiceData is null, the safe-call chain stops, so no request starts and state is
      // left unchanged.
      ShowApi.showServiceData
              ?.getShowInfo()
              ?.toObservable()
              ?.subscribeOn(Schedulers.io())
              ?.execute { request ->
                if (request is Success) {
                  val showInfo = request()
                  copy(showInfo = showInfo, request = request)
                } else {
                  copy(request = request)
                }
              }
    }
  }
}
