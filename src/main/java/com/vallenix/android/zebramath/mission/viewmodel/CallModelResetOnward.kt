/*
 * A reducer that returns a copy of the state with onward set to zero.
 */
package com.vallenix.android.zebramath.mission.viewmodel

object CallModelResetOnward : Function1<CallState, CallState> {
    override fun invoke(state: CallState): CallState {
        return state.copy(onward = 0)
    }
}
