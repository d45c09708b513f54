/*
 * Opens the chapter-end screen for one chapter of a mission. The flag picks the portrait or
 * landscape activity, and the ids travel as ChapterArgs under the "mvrx:arg" extra.
 */
package unnamed

import android.content.Context

import com.vallenix.android.zebramath.mission.activity.LandscapeChapterEndActivity
import com.vallenix.android.zebramath.mission.activity.PortraitChapterEndActivity
import com.vallenix.android.zebramath.mission.viewmodel.ChapterArgs

import org.jetbrains.anko.startActivity

fun Context.startChapterEnd(missionId: Int, chapterIndex: Int, isPortrait: Boolean) {
    if (isPortrait) {
        // Both branches build the same ChapterArgs; only the activity class differs.
        startActivity<PortraitChapterEndActivity>(
            "mvrx:arg" to ChapterArgs(missionId, chapterIndex)
        )
    } else {
        startActivity<LandscapeChapterEndActivity>(
            "mvrx:arg" to ChapterArgs(missionId, chapterIndex)
        )
    }
}

/** The chapter end under the name its callers use (CourseFragment, ChapterTailNavigator). */
object ChapterEndLauncher {
    /**
     * Same as the extension, for callers that hold a Context but do not extend it.
     */
    fun startChapterEnd(context: Context, missionId: Int, chapterIndex: Int, isPortrait: Boolean) =
            context.startChapterEnd(missionId, chapterIndex, isPortrait)
}
