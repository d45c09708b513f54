package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CourseArgs
import com.vallenix.android.zebramath.mission.viewmodel.CourseState

/**
 * Stateless selector that returns the courseArgs held in the given CourseState, with no change.
 */
internal object CourseFragment2OnActivityCreatedArgs1 : Function1<CourseState, CourseArgs> {
    override fun invoke(state: CourseState): CourseArgs {
        return state.courseArgs
    }
}
