package unnamed

import android.content.Context
import com.vallenix.android.zebramath.mission.data.Chapter

/** The chapter-end screen's way into the course player (see startCourse). */
object CourseStarter {
    fun startCourse(context: Context, missionId: Int, chapterIndex: Int, isPortrait: Boolean,
                    showCover: Boolean = true, shouldPlayReportEnterSound: Boolean = false) =
            context.startCourse(missionId, chapterIndex, isPortrait, showCover, shouldPlayReportEnterSound)

    /** Report, assignment and call chapters play in portrait. */
    fun isSpecialChapter(chapter: Chapter): Boolean = chapter.isSpecialChapter()
}
