/*
 * Stateless reducer that raises onward by one per call, for example from 2 to 3.
 */
package com.vallenix.android.zebramath.mission.viewmodel

object ProgressOnwardReducer : Function1<CommentVideoPlayState, CommentVideoPlayState> {
    override fun invoke(state: CommentVideoPlayState): CommentVideoPlayState {
        return state.copy(onward = state.onward + 1)
    }
}
