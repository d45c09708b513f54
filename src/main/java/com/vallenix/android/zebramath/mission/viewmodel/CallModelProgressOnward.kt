/*
 * A reducer that returns a copy of the state with onward raised by one.
 */
package com.vallenix.android.zebramath.mission.viewmodel

object CallModelProgressOnward:Function1<CallState,CallState>{
    override fun invoke(state: CallState): CallState {
        return state.copy(onward = state.onward+1)
    }
}
