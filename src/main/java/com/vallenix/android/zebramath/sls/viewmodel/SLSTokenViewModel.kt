/*
 * View model that fetches a token on an IO thread and publishes it through MvRx state.
 */
package com.vallenix.android.zebramath.sls.viewmodel

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.sls.api.SLSApi
import com.vallenix.android.zebramath.sls.data.SLSToken
import io.reactivex.schedulers.Schedulers

class SLSTokenViewModel(initialState: SLSTokenState) : MvRxViewModel<SLSTokenState>(initialState) {

    fun updateToken() = withState { state ->
        // A request is already in flight
        if (state.request is Loading) return@withState

        val request = SLSApi.slsService
            .getSLSToken()
            .subscribeOn(Schedulers.io())

        // execute reports Loading first, then Success or Fail, which is what the Loading guard
        // above depends on.
        model@ this.execute(request) {
            if (it is Success) {
                copy(token = it(), request = it)
            } else {
                // On failure only the request status changes, so the previously fetched token
                // stays available.
                copy(request = it)
            }
        }
    }

    fun observe(block: ((SLSToken?) -> Unit) = {}) {
        // Calls block on token changes only, so request status updates alone do not trigger it.
        selectSubscribe(SLSTokenState::token) { block(it) }
    }

}
