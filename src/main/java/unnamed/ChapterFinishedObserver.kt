/*
 * Reports a finished chapter to the mission service and then refreshes the course. It finds the
 * chapter from the state's arguments, runs the blocking report call on the IO dispatcher, and
 * shows video loading while it runs. The finally block clears the loading state whether the call
 * succeeds or fails. On failure it logs the error and, depending on retryCount, either asks the
 * fragment to report again or finishes the activity.
 */
package unnamed

import android.widget.Toast
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.mission.api.MissionApi
import com.vallenix.android.zebramath.mission.data.Report
import com.vallenix.android.zebramath.mission.viewmodel.ChapterState
import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChapterFinishedObserver(
    private val fragment: CourseFragment2,
    private val retryCount: Int
) : (CourseState) -> Unit {
    override fun invoke(state: CourseState) {
        // Nothing is reported when no chapter matches, and the cast throws if courseArgs is not a
        // ChapterState.
        val findChapter = fragment.findChapter(state.courseArgs as ChapterState) ?: return
        fragment.launch(fragment.launchContext) {
            fragment.courseVideoFragment.setLoading(true)
            fragment.setVideoFront(true)
            try {
                withContext(Dispatchers.IO) {
                    val call = MissionApi.service.postMissionFinishSync(
                        missionId = state.courseArgs.missionId,
                        report = Report(findChapter.id, findChapter.chapterType, true)
                    )
                    awaitBody(call)
                }
                withState(fragment.viewModel) { }
                fragment.refreshCourse()
            } catch (e: Throwable) {
                Logger3.error(this, e)
                // A toast appears only when the first attempt fails. Below 3 the fragment reports
                // again with the count plus one, and at 3 or more the activity finishes.
                if (retryCount == 0) {
                    Toast.makeText(
                        fragment.requireActivity(),
                        "报告上传失败，请稍后再试",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (retryCount < 3) {
                    fragment.reportChapterFinished(retryCount + 1)
                } else {
                    fragment.activity?.finish()
                }
            } finally {
                fragment.courseVideoFragment.setLoading(false)
                fragment.setVideoFront(false)
            }
        }
    }
}
