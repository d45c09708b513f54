/*
 * Reads a snapshot of the fragment's course state, then updates the mission's episode model and
 * posts the mission id.
 */
package unnamed

import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel

class ChapterFinishAction(val fragment: CourseFragment2, val isLast: Boolean) : Function0<Unit> {

    override fun invoke() {
        withState(fragment.viewModel) { courseState ->
            val episodeViewModel = EpisodeViewModel.getModel(courseState.missionId)
            // Only the last item marks the chapter finished, but every call still posts the
            // mission id.
            if (isLast) {
                episodeViewModel?.setChapterFinished(courseState.chapterIndex)
            }
            IntEventBus.post(courseState.missionId)
        }
    }

}
