/*
 * A reducer that replaces progress and total with its stored pair.
 */
package com.vallenix.android.zebramath.mission.viewmodel

class CallModelSetProgress (private val progress: Int, private val total: Int) : Function1<CallState, CallState> {
    override fun invoke(state: CallState): CallState = state.copy(progress = progress, total = total)
}
