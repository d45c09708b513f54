package com.vallenix.android.zebramath.mission.viewmodel

object ResetOnwardReducer : Function1<CommentVideoPlayState, CommentVideoPlayState> {
    override fun invoke(p1: CommentVideoPlayState): CommentVideoPlayState {
        // Zeroes onward and leaves play state, progress and total untouched.
        return p1.copy(onward = 0)
    }
}
