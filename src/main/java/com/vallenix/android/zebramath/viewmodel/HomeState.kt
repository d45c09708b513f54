/*
 * MvRx state for the selected home tab.
 */
package com.vallenix.android.zebramath.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.fragment.HomeFragment

data class HomeState(val tab: HomeFragment.Tab = HomeFragment.Tab.LESSON) : MvRxState {
    /**
     * Lets MvRx build the initial state from HomeArgs; a null tab falls back to LESSON.
     */
    constructor(args: HomeArgs) : this(args.tab ?: HomeFragment.Tab.LESSON)
}
