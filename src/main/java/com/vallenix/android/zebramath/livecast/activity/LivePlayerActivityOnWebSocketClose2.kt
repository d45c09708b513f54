/*
 * After the web socket closes, shows the login prompt only when the state has no quiz or an empty
 * question list. When questions are present, nothing happens.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class LivePlayerActivityOnWebSocketClose2(
        private val outerThis: LivePlayerActivity) : Lambda(1), Function1<LivePlayerState, Unit> {

    override fun invoke(state: LivePlayerState) {
        if (state.quiz == null || state.quiz?.questionList.isNullOrEmpty()) {
            LivePlayerActivity.showLoginPrompt(outerThis)
        }
    }
}
