package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CourseState

/**
 * Stateless selector that returns the waiting flag of the given CourseState unchanged.
 */
internal object CourseFragment2InitViewModel4 : Function1<CourseState, Boolean> {
    override fun invoke(state: CourseState): Boolean {
        return state.waiting
    }
}
