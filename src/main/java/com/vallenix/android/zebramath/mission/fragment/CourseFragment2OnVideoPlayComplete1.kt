/*
 * Handles the end of video playback. It finds the chapter for the state's course args and moves to
 * the chapter end if that chapter is finished, or otherwise continues it.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CourseState

import unnamed.ChapterFinder

internal class CourseFragment2OnVideoPlayComplete1(private val fragment: CourseFragment2) :
    Function1<CourseState, Unit> {
    override fun invoke(it: CourseState) {
        // A null result from find means nothing happens.
        ChapterFinder.find(fragment, it.courseArgs)?.apply {
            if (finished) {
                fragment.toChapterEnd()
            } else {
                fragment.continueChapter()
            }
        }
    }
}
