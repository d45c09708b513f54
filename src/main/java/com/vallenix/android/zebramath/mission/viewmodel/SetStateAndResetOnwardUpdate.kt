/*
 * Reducer holding a PlayState; each call copies the play state with that state set and onward
 * reset to zero together.
 */
package com.vallenix.android.zebramath.mission.viewmodel

class SetStateAndResetOnwardUpdate(
    private val state:PlayState
) :
    (VideoPlayState) -> VideoPlayState {

    override fun invoke(playState: VideoPlayState): VideoPlayState {
        return playState.copy(playState = state, onward = 0)
    }
}
