/*
 * Opens the chapter-end screen for a chapter that has a tail, passing the mission id, the chapter
 * index and the special-chapter flag, and then finishes the hosting activity. It does nothing when
 * no chapter matches or the chapter has no tail.
 */
package unnamed

import com.vallenix.android.zebramath.mission.viewmodel.ChapterState
import com.vallenix.android.zebramath.mission.viewmodel.CourseState

class ChapterTailNavigator(private val fragment: CourseFragment2) : (CourseState) -> Unit {
    override fun invoke(state: CourseState) {
        val chapter = this.fragment.findChapter(state.courseArgs as ChapterState) ?: return
        if (chapter.hasTail) {
            this.fragment.context?.let { context ->
                ChapterEndLauncher.startChapterEnd(
                    context,
                    state.courseArgs.missionId,
                    state.courseArgs.chapterIndex,
                    chapter.isSpecialChapter()
                )
            }
            fragment.activity?.run {
                finish()

                return
            }
        }

    }

}
