/*
 * Marks one web app in the fragment's list finished, gives the updated list to the video fragment
 * and records the finish on the mission's episode model.
 */
package unnamed

import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel

class WebappFinishAction(val fragment: CourseFragment2, val index: Int) : Function0<Unit> {

    override fun invoke() {
        // Items that are already finished are skipped, so repeated calls do nothing.
        if (!fragment.webappList[index].finished) {
            fragment.webappList[index] = fragment.webappList[index].copy(finished = true)
            fragment.courseVideoFragment.questionList = fragment.webappList

            val chapterIndex = withState(fragment.viewModelOf) {
                it.courseArgs.chapterIndex
            }
            withState(fragment.viewModelOf) {
                EpisodeViewModel.getModel(it.missionId)?.setWebappFinished(chapterIndex, fragment.webappList[index].id)
            }
        }
    }
}
