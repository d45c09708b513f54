/*
 * Picks the starting chapter by passing the whole CourseState, not just its courseArgs, to
 * ChapterLookup.findChapter; the result may be null.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.data.Chapter
import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import unnamed.ChapterLookup

// com.vallenix.android.zebramath.mission.fragment.StartCourseChapterSelector
class StartCourseChapterSelector(private val fragment: CourseFragment2) :
    (CourseState) -> Chapter? {
    override fun invoke(state: CourseState): Chapter? {
        return ChapterLookup.findChapter(fragment, state)
    }
}
