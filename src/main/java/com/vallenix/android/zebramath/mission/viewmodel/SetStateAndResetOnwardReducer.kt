package com.vallenix.android.zebramath.mission.viewmodel

class SetStateAndResetOnwardReducer(
    private val playState: CommentPlayState,
) : Function1<CommentVideoPlayState, CommentVideoPlayState> {

    override fun invoke(p1: CommentVideoPlayState): CommentVideoPlayState {
        // Play state and the onward reset land in one copy, never separately.
        return p1.copy(playState = playState, onward = 0)
    }
}
