package com.vallenix.android.zebramath.mission.viewmodel

/**
 * Reducer that zeroes onward and leaves playState unchanged.
 */
object CallModelResetOnward : Function1<CallState, CallState> {
    override fun invoke(s: CallState): CallState {
        return s.copy(onward = 0)
    }
}
