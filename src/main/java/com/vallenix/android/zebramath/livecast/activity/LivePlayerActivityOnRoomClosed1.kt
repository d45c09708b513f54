/*
 * When the room closes, chooses the next screen from the quiz: no quiz or no questions shows the
 * login prompt, otherwise the rank page opens. Either way the course service stops and the
 * activity finishes.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class LivePlayerActivityOnRoomClosed1(
        private val outerThis: LivePlayerActivity) : Lambda(1), Function1<LivePlayerState, Unit> {

    override fun invoke(state: LivePlayerState) {
        if (state.quiz == null || state.quiz?.questionList.isNullOrEmpty()) {
            LivePlayerActivity.showLoginPrompt(outerThis)
        } else {
            LivePlayerActivity.openRankPage(outerThis)
        }
        LivePlayerActivity.stopCourseServiceOf(outerThis)
        outerThis.finish()
    }
}
