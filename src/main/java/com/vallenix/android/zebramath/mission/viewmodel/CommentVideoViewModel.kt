package com.vallenix.android.zebramath.mission.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel

class CommentVideoViewModel(initialState: CommentVideoPlayState) : MvRxViewModel<CommentVideoPlayState>(initialState) {

    /**
     * Changes only playState; onward keeps counting, unlike SetStateAndResetOnwardReducer.
     */
    fun setPlayState(state: CommentPlayState) {
        setState { copy(playState = state) }
    }
}
