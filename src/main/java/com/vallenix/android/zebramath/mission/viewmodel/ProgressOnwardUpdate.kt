/*
 * Reducer that returns a copy of the video play state with its onward counter raised by one.
 */
package com.vallenix.android.zebramath.mission.viewmodel

object ProgressOnwardUpdate :
    (VideoPlayState) -> VideoPlayState {
    override fun invoke(playState: VideoPlayState): VideoPlayState {
        val newOnward = playState.onward + 1
        return playState.copy(onward = newOnward)
    }
}
