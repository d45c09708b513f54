/*
 * Reports whether a course state is in video mode.
 */
package unnamed

import com.vallenix.android.zebramath.mission.viewmodel.CourseState

internal object VideoFrontSelector : Function1<CourseState, Boolean> {
    override fun invoke(state: CourseState) = state.video
}
