/*
 * Reports a finished chapter to the server, then moves the course on, and retries on failure.
 * Given a CourseState, it finds the chapter and launches a coroutine on the fragment that posts
 * the finish report off the main thread. On success it selects the chapter in the episode view
 * model, marks the mission reported, tracks success and calls toChapterEnd. On failure it logs,
 * may show a toast, and then either passes a higher retry count to onChapterFinished or ends the
 * activity.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.widget.Toast
import com.vallenix.android.zebramath.mission.api.MissionApi
import com.vallenix.android.zebramath.mission.data.Report
import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import com.vallenix.android.zebramath.mission.viewmodel.EpisodeViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Analytics
import unnamed.ChapterLookup
import unnamed.MissionStatus
import com.airbnb.mvrx.withState
import unnamed.RetrofitCalls
import unnamed.VideoLogger

// com.vallenix.android.zebramath.mission.fragment.ReportChapterFinishedHandler
class ReportChapterFinishedHandler(
    private val fragment: CourseFragment2,
    private val retryCnt: Int
) : (CourseState) -> Unit {
    override fun invoke(courseState: CourseState) {
        // If no chapter matches the args, nothing is reported and no coroutine starts.
        val chapter = ChapterLookup.findChapter(fragment, courseState.courseArgs) ?: return
        fragment.launch(fragment.launchContext) {
            // The loading flag and coverDismissed are set here, and the finally block resets both
            // whether the report succeeds, fails or retries.
            fragment.courseVideoFragment.setLoading(true)
            fragment.coverDismissed = true
            try {
                try {
                    // Only the network wait runs on the IO dispatcher; the rest of the block stays
                    // on the fragment's launch context.
                    withContext((Dispatchers.IO)) {
                        RetrofitCalls.await(
                            MissionApi.service().postMissionFinishSync(
                                courseState.courseArgs.missionId,
                                Report(chapter.id, chapter.chapterType, true)
                            )
                        )
                    }
                    withState(fragment.viewModel) { chapterState ->
                        EpisodeViewModel.forMission(chapterState.missionId)?.selectChapter(
                            chapterState.chapterIndex
                        )
                        MissionStatus.markReported(chapterState.missionId)
                        Analytics.track(
                            "/event/MathChapterPage/uploadReportSucceed",
                            "missionid" to chapterState.missionId,
                            "chaptertype" to chapter.chapterType
                        )
                    }
                    fragment.toChapterEnd()
                } catch (t: Throwable) {
                    VideoLogger.log(fragment.chapterTitle, throwable = t)
                    // The toast shows only when retryCnt is 0, so later failures show no message.
                    if (retryCnt == 0) {
                        val toast = Toast.makeText(
                            fragment.requireActivity(),
                            "报告上传失败，请稍后再试",
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }
                    // When retryCnt is 0, 1 or 2, the next count goes to onChapterFinished; when
                    // it is 3 or more, the activity is finished and the failure is tracked
                    // instead.
                    if (retryCnt < 3) {
                        fragment.onChapterFinished(retryCnt + 1)
                    } else {
                        fragment.activity?.finish()
                        Analytics.track(
                            "/event/MathChapterPage/uploadReportFailed",
                            "missionid" to courseState.courseArgs.missionId,
                            "chaptertype" to chapter.chapterType
                        )
                    }
                }
            } finally {
                fragment.courseVideoFragment.setLoading(false)
                fragment.coverDismissed = false
            }
        }
    }
}
