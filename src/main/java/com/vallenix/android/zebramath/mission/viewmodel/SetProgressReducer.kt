/*
 * Reducer that replaces progress and total together, so both values change in a single state
 * update.
 */
package com.vallenix.android.zebramath.mission.viewmodel

class SetProgressReducer(
    private val progress: Int,
    private val total: Int,
) : (CommentVideoPlayState) -> CommentVideoPlayState {
    override fun invoke(state: CommentVideoPlayState): CommentVideoPlayState {
        return state.copy(progress = progress, total = total)
    }
}
