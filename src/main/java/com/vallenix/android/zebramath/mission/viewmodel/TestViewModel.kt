/*
 * View model whose only action replaces the current value in TestState and leaves courseArgs
 * unchanged.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel

class TestViewModel(
    initialState: TestState
) : MvRxViewModel<TestState>(initialState) {

    fun setCurrent(current: Int) = setState {
        copy(current = current)
    }
}
