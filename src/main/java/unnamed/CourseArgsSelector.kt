/*
 * Maps a course state to its course arguments, so it can be used wherever a function from state to
 * value is expected.
 */
package unnamed

import com.vallenix.android.zebramath.mission.viewmodel.CourseArgs
import com.vallenix.android.zebramath.mission.viewmodel.CourseState

object CourseArgsSelector : Function1<CourseState, CourseArgs> {
    override fun invoke(state: CourseState) = state.courseArgs
}
