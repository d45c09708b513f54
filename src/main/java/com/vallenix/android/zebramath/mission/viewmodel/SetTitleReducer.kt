/*
 * Reducer that replaces only the title, keeping the playback phase, progress and counters as they
 * were.
 */
package com.vallenix.android.zebramath.mission.viewmodel

class SetTitleReducer(
    private val title: String,
) : (CommentVideoPlayState) -> CommentVideoPlayState {
    override fun invoke(state: CommentVideoPlayState): CommentVideoPlayState {
        return state.copy(title = title)
    }
}
