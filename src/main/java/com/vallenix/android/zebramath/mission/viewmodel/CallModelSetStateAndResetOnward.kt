/*
 * A reducer that sets playState and zeroes onward in one copy.
 */
package com.vallenix.android.zebramath.mission.viewmodel

class CallModelSetStateAndResetOnward (private val playState: CallPlayState) : Function1<CallState, CallState>{
    override fun invoke(state: CallState): CallState = state.copy(playState = playState, onward = 0)
}
