/*
 * Reducer that sets a new play phase and zeroes onward in the same copy, leaving other fields
 * untouched.
 */
package com.vallenix.android.zebramath.mission.viewmodel

class SetStateAndResetOnwardReducer(
    private val playState: CommentPlayState,
) : Function1<CommentVideoPlayState, CommentVideoPlayState> {

    override fun invoke(state: CommentVideoPlayState): CommentVideoPlayState {
        return state.copy(playState = playState, onward = 0)
    }
}
