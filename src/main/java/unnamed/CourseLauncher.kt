/*
 * Opens the course screen for a mission chapter in portrait or landscape, passing CourseArgs under
 * "mvrx:arg". It also marks which chapter types count as special.
 */
package unnamed

import android.content.Context

import com.vallenix.android.zebramath.mission.activity.LandscapeCourseActivity
import com.vallenix.android.zebramath.mission.activity.PortraitCourseActivity
import com.vallenix.android.zebramath.mission.data.Chapter
import com.vallenix.android.zebramath.mission.viewmodel.CourseArgs

import org.jetbrains.anko.startActivity

/**
 * By default the cover is shown and the report enter sound is not played.
 */
fun Context.startCourse(
    missionId: Int,
    chapterIndex: Int,
    isPortrait: Boolean,
    showCover: Boolean = true,
    shouldPlayReportEnterSound: Boolean = false
) {
    if (isPortrait) {
        startActivity<PortraitCourseActivity>(
            "mvrx:arg" to CourseArgs(
                missionId,
                chapterIndex,
                showCover,
                shouldPlayReportEnterSound
            )
        )
    } else {
        startActivity<LandscapeCourseActivity>(
            "mvrx:arg" to CourseArgs(
                missionId,
                chapterIndex,
                showCover,
                shouldPlayReportEnterSound
            )
        )
    }
}

/**
 * Only chapter types 4, 5 and 7 count; every other value gives false.
 */
fun Chapter.isSpecialChapter(): Boolean {
    return chapterType == 4 || chapterType == 5|| chapterType == 7
}
