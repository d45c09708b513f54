package com.vallenix.android.zebramath.mission.viewmodel

object ProgressOnwardReducer : Function1<CommentVideoPlayState, CommentVideoPlayState> {
    override fun invoke(p1: CommentVideoPlayState): CommentVideoPlayState {
        // Adds one per call; ResetOnwardReducer or SetStateAndResetOnwardReducer return it to
        // zero.
        return p1.copy(onward = p1.onward + 1)
    }
}
