/*
 * Back-press handler run with the current CourseState. In video mode it launches a coroutine on
 * the fragment's job. There, a finished chapter closes the activity at once. An unfinished one
 * logs a return click and asks the video fragment to confirm exit, then logs exit or cancel and
 * closes the activity only on exit. Outside video mode the press is handed to the question
 * fragment.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CourseState

import unnamed.Analytics
import unnamed.ChapterFinder
import unnamed.Coroutines
import unnamed.PairCreator

internal class CourseFragment2OnBackPressed2(private val fragment: CourseFragment2) :
    Function1<CourseState, Unit> {
    override fun invoke(state: CourseState) {
        // If no chapter matches the course args, the back press is ignored entirely.
        val chapter = ChapterFinder.find(fragment, state.courseArgs) ?: return

        if (state.video) {
            Coroutines.launch(fragment, fragment.job) {
                if (chapter.finished) {
                    fragment.activity?.finish()
                } else {
                    // All three events below carry the same mission id and chapter type pairs.
                    val missionId = state.courseArgs.missionId
                    val chapterType = chapter.chapterType
                    Analytics.logEvent(
                        "/click/MathChapterPage/return",
                        PairCreator.of("missionid", missionId),
                        PairCreator.of("chaptertype", chapterType)
                    )
                    val showHint = fragment.courseVideoFragment.confirmExit(chapter.name)
                    if (showHint) {
                        fragment.activity?.finish()
                        Analytics.logEvent(
                            "/click/MathChapterPage/ReturnHintWindow/exit",
                            PairCreator.of("missionid", missionId),
                            PairCreator.of("chaptertype", chapterType)
                        )
                    } else {
                        Analytics.logEvent(
                            "/click/MathChapterPage/ReturnHintWindow/cancel",
                            PairCreator.of("missionid", missionId),
                            PairCreator.of("chaptertype", chapterType)
                        )
                    }
                }
            }
        } else {
            // The question fragment decides for itself what back means outside video mode.
            fragment.questionFragment.onBackPressed()
        }
    }
}
