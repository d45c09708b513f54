/*
 * Shows a chapter's cover screen with the chapter title, a cover image chosen by chapter type and
 * a matching background sound. It runs once in onActivityCreated and changes nothing unless the
 * chapter lookup succeeds and the type is handled.
 */
package unnamed

import android.os.Bundle
import android.view.ViewGroup
import com.vallenix.android.zebramath.mission.viewmodel.CourseArgs
import kotlinx.android.synthetic.main.mission_fragment_chapter_end_cover.*
import org.jetbrains.anko.imageResource

class ChapterEndCoverFragment : BaseFragment3() {
    override fun getLayoutId(): Int {
        return R.layout.mission_fragment_chapter_end_cover
    }

    private val args by argsDelegate<CourseArgs>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If no chapter matches the args, the screen keeps its layout defaults.
        val chapter = ChapterFinder.findChapter(this, args) ?: return
        // For special chapters the title is pushed down by 88 dp, converted to pixels.
        if (CourseStarter.isSpecialChapter(chapter)) {
            (titleText.layoutParams as ViewGroup.MarginLayoutParams).topMargin = dpToPx(88f)
        }

        titleText.text = chapter.name
        // Cover drawable and background sound for each chapter type
        val (coverImageRes, bgSound) = when (chapter.chapterType) {
            // Types 1 and 8 share the same cover and sound. Each branch pairs a drawable id with a
            // lambda, so no sound plays while the branch is chosen.
            1, 8 -> 2131230875 to {
                SoundPlayer.play(SoundIds.ViewIds.course)
            }
            2 -> 2131230876 to {
                SoundPlayer.play(SoundIds.ViewIds.game)
            }
            3 -> 2131230873 to {
                playAssignmentSound()
            }
            5 -> 2131230874 to {
                playAssignmentSound()
            }
            6 -> 2131230877 to {
                SoundPlayer.play(SoundIds.ViewIds.math_in_life)
            }
            else -> {
                // Any other type returns after the title is set, so the cover image keeps its
                // layout default and no sound plays.
                return
            }
        }
        coverImage.imageResource = coverImageRes
        // The sound starts only after the cover image has been assigned.
        bgSound()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
