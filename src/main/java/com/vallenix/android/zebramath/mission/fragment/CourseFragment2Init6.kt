/*
 * Callback that marks one web app entry, chosen by index, as finished. It swaps in a finished copy
 * in the fragment's webappList, pushes the whole list to the video fragment, and records the
 * finish on the mission's EpisodeViewModel.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModelSetWebappFinished1

import com.airbnb.mvrx.withState

internal class CourseFragment2Init6(private val fragment: CourseFragment2, private val index: Int) :
    Function0<Unit> {
    override fun invoke() {
        // index must lie within webappList or this access throws. An entry that is already
        // finished is left as is, so repeat calls do nothing.
        if (!fragment.webappList[index].finished) {
            fragment.webappList[index] = fragment.webappList[index].copy(finished = true)
            fragment.courseVideoFragment.updateWebApps(fragment.webappList)

            val chapterIndex = withState(fragment.viewModel) { state: CourseState -> state.courseArgs.chapterIndex }

            withState(fragment.viewModel) { state: CourseState ->
                EpisodeViewModel.getInstance(state.missionId)?.run {
                    setState(EpisodeViewModelSetWebappFinished1(chapterIndex, fragment.webappList[index].id))
                }
            }
        }
    }
}
