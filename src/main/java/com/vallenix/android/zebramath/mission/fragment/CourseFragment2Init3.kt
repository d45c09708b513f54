/*
 * Zero-argument callback that calls setVideoQuestion(false, true) on the fragment's view model.
 */
package com.vallenix.android.zebramath.mission.fragment

internal class CourseFragment2Init3(private val fragment: CourseFragment2) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.setVideoQuestion(false, true)
    }
}
