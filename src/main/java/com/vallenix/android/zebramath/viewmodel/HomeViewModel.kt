/*
 * Holds HomeState and changes the selected tab by copying the state inside MvRx's setState
 * reducer.
 */
package com.vallenix.android.zebramath.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.fragment.HomeFragment

class HomeViewModel(initialState: HomeState) : MvRxViewModel<HomeState>(initialState) {

    fun setCurrentTab(tab: HomeFragment.Tab) {
        setState { copy(tab = tab) }
    }
}
