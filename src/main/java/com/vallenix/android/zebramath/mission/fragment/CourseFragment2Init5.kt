/*
 * Callback that reads the fragment's current CourseState. If isLast is true, it marks that state's
 * chapter complete on the mission's EpisodeViewModel, then it publishes the mission id.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel

import unnamed.MissionUpdates
import com.airbnb.mvrx.withState

internal class CourseFragment2Init5(private val fragment: CourseFragment2, private val isLast: Boolean) : Function0<Unit> {
    override fun invoke() {
        withState(fragment.viewModel) { state: CourseState ->
            EpisodeViewModel.getInstance(state.missionId)?.run {
                if (isLast) {
                    completeChapter(state.chapterIndex)
                }
            }
            MissionUpdates.publish(state.missionId)
        }
    }
}
