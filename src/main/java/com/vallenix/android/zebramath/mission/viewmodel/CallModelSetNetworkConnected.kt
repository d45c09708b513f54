/*
 * A reducer that copies the state with networkConnected replaced by the flag it holds.
 */
package com.vallenix.android.zebramath.mission.viewmodel

internal class CallModelSetNetworkConnected (private val status: Boolean) : Function1<CallState, CallState> {
    override fun invoke(state: CallState): CallState {
        return state.copy(networkConnected = status)
    }
}
