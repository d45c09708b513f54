/*
 * Each method passes setState a reducer that copies the current DebugState with one field
 * replaced; toggle negates whatever value toggled holds at that point.
 */
package com.vallenix.android.mvrx

import com.airbnb.mvrx.BaseMvRxViewModel

class DebugViewModel(initialState: DebugState) : BaseMvRxViewModel<DebugState>(initialState) {

    fun setContents(contents: List<Any>) = setState { copy(contents = contents) }

    fun setName(name: String?) = setState { copy(name = name) }

    fun toggle() = setState { copy(toggled = !toggled) }
}
