/*
 * Handles a back press: in video mode it may finish the activity, and otherwise it shows the
 * question.
 */
package unnamed

import com.vallenix.android.zebramath.mission.viewmodel.CourseState
import kotlinx.coroutines.launch

class OnBackPressedAction(val fragment: CourseFragment2) : Function1<CourseState, Unit> {

    override fun invoke(it: CourseState) {

        val chapter = ChapterFinder.findChapter(fragment, it.courseArgs) ?: return

        if (it.video) {
            fragment.launch(fragment.launchContext) {
                // A finished chapter exits at once; otherwise queryIfExit is awaited, and a false
                // result keeps the activity open.
                if (!chapter.finished) {
                    val finished = fragment.courseVideoFragment.queryIfExit(chapter.name)
                    if (!finished)
                        return@launch
                }
                fragment.activity?.finish()
            }
        } else {
            fragment.questionFragment.showQuestion()
        }
    }
}
