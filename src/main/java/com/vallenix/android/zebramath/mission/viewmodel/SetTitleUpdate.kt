/*
 * Reducer holding a title; each call copies the play state with only that title replaced.
 */
package com.vallenix.android.zebramath.mission.viewmodel

class SetTitleUpdate(private val title:String):
    (VideoPlayState) -> VideoPlayState {

    override fun invoke(playState: VideoPlayState):
            VideoPlayState {
        return playState.copy(title = title)
    }
}
