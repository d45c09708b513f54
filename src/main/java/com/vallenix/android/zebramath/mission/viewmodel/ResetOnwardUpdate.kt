/*
 * Reducer that copies the play state with onward set back to zero.
 */
package com.vallenix.android.zebramath.mission.viewmodel

object ResetOnwardUpdate : (VideoPlayState) -> VideoPlayState {


    override fun invoke(playState: VideoPlayState): VideoPlayState {
        return playState.copy(onward = 0)
    }
}
