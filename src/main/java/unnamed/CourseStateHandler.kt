/*
 * Finds the chapter for the state's course arguments, then refreshes the course if that chapter is
 * finished and seeks to the start otherwise.
 */
package unnamed

import com.vallenix.android.zebramath.mission.viewmodel.CourseState

class CourseStateHandler(val fragment: CourseFragment2) : Function1<CourseState, Unit> {

    override fun invoke(it: CourseState) {
        // Returns quietly when no chapter matches.
        val chapter = ChapterFinder.findChapter(fragment, it.courseArgs) ?: return
        if (chapter.finished) fragment.refreshCourse() else fragment.seekToStart()
    }
}
