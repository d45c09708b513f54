/*
 * When the chapter found for the args has a tail, opens it through ChapterNavigator with the
 * mission id, chapter index and chapter extras, then finishes the activity.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import unnamed.ChapterExtras
import unnamed.ChapterLookup
import unnamed.ChapterNavigator

// com.vallenix.android.zebramath.mission.fragment.ToChapterEndHandler
class ToChapterEndHandler(private val fragment: CourseFragment2) : (CourseState) -> Unit {
    override fun invoke(courseState: CourseState) {
        val chapter = ChapterLookup.findChapter(fragment, courseState.courseArgs) ?: return
        // If there is no tail or no matching chapter, nothing happens.
        if (chapter.hasTail) {
            fragment.context?.let { ctx ->
                ChapterNavigator.open(
                    ctx,
                    courseState.courseArgs.missionId,
                    courseState.courseArgs.chapterIndex,
                    ChapterExtras.toExtra(chapter)
                )
            }
            fragment.activity?.finish()
        }
    }
}
