/*
 * Exposes the fragment's chapter lookup as a function of course state. It casts the whole state to
 * ChapterState, so it throws for any other state.
 */
package unnamed

import com.vallenix.android.zebramath.mission.data.Chapter
import com.vallenix.android.zebramath.mission.viewmodel.ChapterState
import com.vallenix.android.zebramath.mission.viewmodel.CourseState

class ChapterLookup(private val fragment: CourseFragment2) : (CourseState) -> Chapter? {
    override fun invoke(viewState: CourseState): Chapter? {
        return this.fragment.findChapter(viewState as ChapterState)
    }

}
