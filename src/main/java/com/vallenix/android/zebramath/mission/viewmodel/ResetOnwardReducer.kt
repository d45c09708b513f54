/*
 * Stateless reducer that sets onward back to 0, leaving every other field unchanged.
 */
package com.vallenix.android.zebramath.mission.viewmodel

object ResetOnwardReducer : Function1<CommentVideoPlayState, CommentVideoPlayState> {
    override fun invoke(state: CommentVideoPlayState): CommentVideoPlayState {
        return state.copy(onward = 0)
    }
}
