/*
 * Holds the NewWeeklyState hasNew flag; setHasNew replaces it by copying state inside setState.
 */
package com.vallenix.android.zebramath.weekly.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel

/**
 * 新课状态
 */
class NewWeeklyViewModel(initialState: NewWeeklyState) : MvRxViewModel<NewWeeklyState>(initialState) {

    fun setHasNew(hasNew: Boolean) {
        setState { copy(hasNew = hasNew) }
    }

}
