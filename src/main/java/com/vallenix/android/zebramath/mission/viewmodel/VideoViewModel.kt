/*
 * View model whose methods each apply one setState reducer to VideoPlayState; the onward and title
 * changes in this package's reducer classes are used here only for onward.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel

class VideoViewModel(initialState: VideoPlayState) :
    MvRxViewModel<VideoPlayState>(initialState) {

    fun setPlayState(state: PlayState) {
        setState {
            copy(playState = state)
        }
    }

    fun setTitle(title: String?) = setState { copy(title = title) }

    fun setProgress(progress: Int, total:Int){
        setState {
            copy(progress = progress, total = total)
        }
    }

    fun progressOnward() = setState(ProgressOnwardUpdate)

    fun resetOnward() = setState(ResetOnwardUpdate)

    /**
     * Both fields change in one copy, so no state with the new playState but the old onward is
     * produced.
     */
    fun setStateAndResetOnward(state: PlayState) = setState(SetStateAndResetOnwardUpdate(state))
}
