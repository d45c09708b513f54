/*
 * Shows the end-of-chapter result screen with back, retry and next buttons. onViewCreated wires
 * the buttons, and onActivityCreated loads the current and following chapters into fields the
 * handlers read. onActivityCreated also rearranges the layout for special chapters and adjusts the
 * button labels. For types 2, 5 and 6 it plays an enter animation that hands off to a looping one
 * and starts an end sound. onPause and onResume use animationFinished and pendingSoundToken to
 * pause and resume the loop and to stop that sound.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.support.constraint.ConstraintSet
import android.view.View
import com.vallenix.android.zebramath.mission.data.Chapter
import com.vallenix.android.zebramath.mission.viewmodel.ChapterArgs
import kotlinx.android.synthetic.main.mission_fragment_chapter_end_result.*
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding

class ChapterEndResultFragment : BaseFragment3() {
    override fun getLayoutId(): Int {
        return R.layout.mission_fragment_chapter_end_result
    }

    private val args by argsDelegate<ChapterArgs>()
    /**
     * Stays uninitialized when the chapter lookup fails, which is why the retry handler checks
     * isInitialized first.
     */
    private lateinit var chapter: Chapter
    /**
     * Stays null when no chapter exists at the next index, and the next button then does nothing.
     */
    private var nextChapter: Chapter? = null
    /**
     * Set only when the enter animation ends or is cancelled, so onResume never starts the loop
     * before the hand-off.
     */
    private var animationFinished = false
    /**
     * Holds the value returned by SoundPlayer.play; 0 means there is no sound left to stop.
     */
    private var pendingSoundToken: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backImage.setOnClickListener {
            activity?.onBackPressed()
        }
        againText.setOnClickListener {
            if (!::chapter.isInitialized) return@setOnClickListener
            context?.let { context ->
                CourseStarter.startCourse(
                    context,
                    args.missionId,
                    args.chapterIndex,
                    CourseStarter.isSpecialChapter(chapter),
                    false,
                    false,
                )
            }
            // The activity finishes even when context is null and no course was started.
            activity?.finish()
        }
        nextText.setOnClickListener {
            // This local copy of the field is non-null for the rest of the handler.
            val nextChapter = nextChapter ?: return@setOnClickListener
            context?.let { context ->
                CourseStarter.startCourse(
                    context,
                    args.missionId,
                    args.chapterIndex + 1,
                    CourseStarter.isSpecialChapter(nextChapter),
                    false,
                    nextChapter.chapterType == 4,
                )
            }
            activity?.finish()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On a failed lookup the method returns before nextChapter or any view is touched.
        chapter = ChapterFinder.findChapter(this, args) ?: return
        // Looks up the chapter at chapterIndex + 1; past the last chapter the result is expected
        // to be null.
        nextChapter = ChapterFinder.findChapter(this, ChapterArgs.withChapterIndex(args, args.chapterIndex + 1))

        if (CourseStarter.isSpecialChapter(chapter)) {
            val constraintSet = ConstraintSet()
            // Cloning copies the current constraints, so only the constraints set below change
            // when the set is applied.
            constraintSet.clone(rootLayout)
            constraintSet.connect(2131361833, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.setMargin(2131361833, ConstraintSet.BOTTOM, dpToPx(35f))
            constraintSet.setMargin(2131361833, ConstraintSet.START, 0)
            constraintSet.setMargin(2131361833, ConstraintSet.END, 0)

            // Places the second view 20 dp above the first view, which is pinned to the parent end
            // 35 dp from the bottom.
            constraintSet.connect(2131362531, ConstraintSet.BOTTOM, 2131361833, ConstraintSet.TOP)
            constraintSet.connect(2131362531, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.setMargin(2131362531, ConstraintSet.BOTTOM, dpToPx(20f))
            constraintSet.setMargin(2131362531, ConstraintSet.START, 0)
            constraintSet.setMargin(2131362531, ConstraintSet.END, 0)
            constraintSet.applyTo(rootLayout)
        }

        // Types 3 and 5 get the same retry label; other types keep the label from the layout.
        when (chapter.chapterType) {
            3 -> {
                againText.text = "再试一次"
            }
            5 -> {
                againText.text = "再试一次"
            }
        }
        if (nextChapter?.chapterType == 4) {
            nextText.text = "查看报告"
            // Copies the retry button's horizontal padding so the relabelled next button matches
            // it.
            nextText.leftPadding = againText.paddingLeft
            nextText.rightPadding = againText.paddingRight
        }

        // Only types 2, 5 and 6 get animations and a sound; every other type keeps titleImage and
        // stops here.
        if (chapter.chapterType != 2
            && chapter.chapterType != 5
            && chapter.chapterType != 6
        ) {
            return
        }

        titleImage.visibility = View.GONE

        when (chapter.chapterType) {
            2 -> {
                enterAnimView.setImageAssetsFolder("lottie/chapter_end_game_enter_anim")
                enterAnimView.setAnimation(R.raw.chapter_end_game_enter_anim)
                loopAnimView.setImageAssetsFolder("lottie/chapter_end_game_loop_anim")
                loopAnimView.setAnimation(R.raw.chapter_end_game_loop_anim)
            }
            5 -> {
                enterAnimView.setAnimation(R.raw.chapter_end_assignment_enter_anim)
                loopAnimView.setImageAssetsFolder("lottie/chapter_end_assignment_loop_anim")
                loopAnimView.setAnimation(R.raw.chapter_end_assignment_loop_anim)
            }
            6 -> {
                enterAnimView.setImageAssetsFolder("lottie/chapter_end_math_in_life_enter_anim")
                enterAnimView.setAnimation(R.raw.chapter_end_math_in_life_enter_anim)
                loopAnimView.setImageAssetsFolder("lottie/chapter_end_math_in_life_loop_anim")
                loopAnimView.setAnimation(R.raw.chapter_end_math_in_life_loop_anim)
            }
        }

        enterAnimView.visibility = View.VISIBLE
        // Both animations play at 0.42 times normal speed.
        enterAnimView.setSpeed(0.42f)
        loopAnimView.setSpeed(0.42f)
        enterAnimView.playAnimation()
        enterAnimView.addAnimatorListener(object : AnimatorListenerAdapter() {
            // A cancelled enter animation is handled like a finished one, so the loop still
            // starts.
            override fun onAnimationCancel(animation: Animator?) {
                onAnimationEnd(animation)
            }

            override fun onAnimationEnd(animation: Animator?) {
                loopAnimView.visibility = View.VISIBLE
                enterAnimView.visibility = View.GONE
                loopAnimView.playAnimation()
                animationFinished = true
            }
        })
        // The sound's token is kept so onPause can stop it.
        pendingSoundToken = when (chapter.chapterType) {
            2 -> {
                SoundPlayer.play(SoundIds.ViewIds.game_end)
            }
            5 -> {
                SoundPlayer.play(SoundIds.ViewIds.assignmentv2_end)
            }
            6 -> {
                SoundPlayer.play(SoundIds.ViewIds.math_in_life_end)
            }
            else -> return
        }
    }

    override fun onResume() {
        super.onResume()
        if (animationFinished) {
            // Resumes the loop only when the enter animation has already handed off.
            loopAnimView.resumeAnimation()
        }
    }

    override fun onPause() {
        super.onPause()
        if (loopAnimView.isAnimating) {
            loopAnimView.pauseAnimation()
        }
        if (pendingSoundToken != 0) {
            // Clearing the token makes a later pause skip the stop. The sound is not restarted on
            // resume.
            SoundPlayer.stop(pendingSoundToken)
            pendingSoundToken = 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
