package com.vallenix.android.zebramath.mission.viewmodel

/**
 * Reducer that raises onward by one and copies every other field.
 */
object CallModelProgressOnward:Function1<CallState,CallState>{
    override fun invoke(s: CallState): CallState {
        return s.copy(onward = s.onward+1)
    }
}
