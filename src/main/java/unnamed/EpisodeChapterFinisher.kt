/*
 * Unlike the action that checks isLast, this always marks the state's chapter finished on the
 * mission's episode model, when that model exists, and then posts the mission id.
 */
package unnamed

import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel

internal object EpisodeChapterFinisher : Function1<CourseState, Unit> {
    override fun invoke(it: CourseState) {
        val episodeViewModel = EpisodeViewModel.getModel(it.missionId)

        episodeViewModel?.setChapterFinished(it.chapterIndex)
        IntEventBus.post(it.missionId)
    }
}
