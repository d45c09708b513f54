/*
 * Exposes playback updates for the comment video screen, each passing one reducer or copy to
 * setState, so callers supply values rather than state copies.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel

class CommentVideoViewModel(initialState: CommentVideoPlayState) : MvRxViewModel<CommentVideoPlayState>(initialState) {

    fun setPlayState(state: CommentPlayState) {
        setState { copy(playState = state) }
    }

    /**
     * Unlike setPlayState, this also zeroes onward within the same update.
     */
    fun setStateAndResetOnward(state: CommentPlayState) = setState(SetStateAndResetOnwardReducer(state))

    fun progressOnward() = setState(ProgressOnwardReducer)

    fun resetOnward() = setState(ResetOnwardReducer)

    fun setProgress(progress: Int, total: Int) = setState(SetProgressReducer(progress, total))
}
