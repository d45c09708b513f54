package com.vallenix.android.zebramath.mission.viewmodel

class SetProgressReducer(
    private val progress: Int,
    private val total: Int,
) : (CommentVideoPlayState) -> CommentVideoPlayState {
    override fun invoke(p1: CommentVideoPlayState): CommentVideoPlayState {
        // Sets both fields in one copy, so progress and total always match.
        return p1.copy(progress = progress, total = total)
    }
}
