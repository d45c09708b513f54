/*
 * An immutable MvRx state whose fields all have defaults, so DebugState() is a valid initial
 * state.
 */
package com.vallenix.android.mvrx

import com.airbnb.mvrx.MvRxState

data class DebugState constructor(
        val toggled: Boolean = false,
        val name: String? = null,
        val contents: List<Any> = emptyList()
) : MvRxState
