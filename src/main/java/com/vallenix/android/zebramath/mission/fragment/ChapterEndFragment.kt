/*
 * Shows the screen after a chapter ends, with buttons to go back, repeat the chapter or open the
 * next one. onViewCreated loads the current chapter and the one at chapterIndex + 1 and wires the
 * buttons. onActivityCreated then adapts the layout, labels and Lottie animations to the two
 * chapters' types and resolves an end-animation handle. EnterAnimListener swaps the enter
 * animation for the loop animation and sets enterAnimDone, which onResume checks before resuming
 * the loop. onPause pauses the loop and releases the handle, resetting endAnimId to 0.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.mission.data.Chapter
import com.vallenix.android.zebramath.mission.viewmodel.ChapterArgs
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import unnamed.AnimationHandles
import unnamed.AnimationKeys
import com.airbnb.mvrx.args
import unnamed.Analytics
import unnamed.ChapterLoader
import unnamed.DensityUtils
import unnamed.R
import unnamed.isBanner
import unnamed.openChapter

class ChapterEndFragment : BaseFragment() {

    private val args by args<ChapterArgs>()

    override val layoutId: Int
        get() = R.layout.zm_fragment_chapter_end

    /**
     * Set only by EnterAnimListener. Until then the loop view is hidden and not started, so
     * onResume leaves it alone.
     */
    private var enterAnimDone: Boolean = false
    /**
     * 0 means no handle is held, which onPause checks before releasing.
     */
    private var endAnimId = 0
    /**
     * Null when loadChapter finds nothing at chapterIndex + 1; the next button then does nothing.
     */
    private var nextChapter: Chapter? = null
    /**
     * Stays null if the current chapter fails to load, and every chapter-dependent step in
     * onActivityCreated is then skipped.
     */
    private var currentChapter: Chapter? = null

    // Once the enter animation is over, the loop animation takes its place
    private inner class EnterAnimListener : AnimatorListenerAdapter() {
        /**
         * Treating a cancel as an end means a cancelled enter animation still hands over to the
         * loop animation.
         */
        override fun onAnimationCancel(animation: Animator?) {
            onAnimationEnd(animation)
        }

        override fun onAnimationEnd(animation: Animator?) {
            requireView().findViewById<LottieAnimationView>(R.id.loopAnimView).run {
                visibility = View.VISIBLE
            }
            requireView().findViewById<LottieAnimationView>(R.id.enterAnimView).run {
                visibility = View.GONE
            }
            requireView().findViewById<LottieAnimationView>(R.id.loopAnimView).run {
                playAnimation()
            }
            // Set only after the loop has been started here, so onResume resumes an animation that
            // has already begun.
            enterAnimDone = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The return happens before the assignment, so on failure currentChapter stays null and no
        // click listener is attached.
        currentChapter = ChapterLoader.loadChapter(this, args) ?: return
        // The next chapter's args are derived from the current ones with the index raised by one;
        // for example, index 2 loads index 3.
        nextChapter =
            ChapterLoader.loadChapter(this, ChapterArgs.forIndex(args, args.chapterIndex + 1))

        requireView().findViewById<ImageView>(R.id.backImage).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.againText).setOnClickListener {
            context?.apply {
                // Reopens the same index with the current chapter's banner flag and false as the
                // last argument. The end screen's activity is then finished.
                openChapter(
                    args.missionId,
                    args.chapterIndex,
                    currentChapter?.isBanner() ?: false,
                    false
                )
            }
            activity?.finish()
            // The event is logged after finish is requested, with the current chapter type, which
            // may be null.
            Analytics.logEvent(
                "/click/MathChapterFinishPage/restudyButton",
                "missionid" to args.missionId,
                "chaptertype" to currentChapter?.chapterType
            )
        }
        requireView().findViewById<TextView>(R.id.nextText).setOnClickListener {
            // When nextChapter is null, the whole handler does nothing.
            nextChapter?.apply {
                context?.apply {
                    openChapter(
                        args.missionId,
                        args.chapterIndex + 1,
                        nextChapter?.isBanner() ?: false,
                        isReport = nextChapter?.chapterType == 4
                    )
                }
                activity?.finish()
                // Logs the current chapter's type, not the next chapter's.
                Analytics.logEvent(
                    "/click/MathChapterFinishPage/nextButton",
                    "missionid" to args.missionId,
                    "chaptertype" to currentChapter?.chapterType
                )
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        currentChapter?.apply {
            if (isBanner()) {
                // clone copies rootLayout's existing constraints, so applyTo changes only the ones
                // listed here. The chapter name is pinned to the parent's end, 35dp from its
                // bottom edge. The button block sits 20dp above the name and starts at the
                // parent's start.
                ConstraintSet().run {
                    clone(requireView().findViewById<ConstraintLayout>(R.id.rootLayout))
                    connect(R.id.chapterNameText, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    setMargin(R.id.chapterNameText, ConstraintSet.BOTTOM, DensityUtils.dipToPx(35f))
                    setMargin(R.id.chapterNameText, ConstraintSet.START, 0)
                    setMargin(R.id.chapterNameText, ConstraintSet.END, 0)
                    connect(R.id.btn_layout_bg, ConstraintSet.BOTTOM, R.id.chapterNameText, ConstraintSet.TOP)
                    connect(R.id.btn_layout_bg, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    setMargin(R.id.btn_layout_bg, ConstraintSet.BOTTOM, DensityUtils.dipToPx(20f))
                    setMargin(R.id.btn_layout_bg, ConstraintSet.START, 0)
                    setMargin(R.id.btn_layout_bg, ConstraintSet.END, 0)
                    applyTo(requireView().findViewById<ConstraintLayout>(R.id.rootLayout))
                }
            }

            // Only types 3 and 5 relabel the again button; other types keep the layout's text.
            when (chapterType) {
                3 -> {
                    requireView().findViewById<TextView>(R.id.againText).run {
                        text = "再试一次"
                    }
                }

                5 -> {
                    requireView().findViewById<TextView>(R.id.againText).run {
                        text = "再试一次"
                    }
                }
            }
        }
        nextChapter?.apply {
            if (chapterType == 4) {
                requireView().findViewById<TextView>(R.id.nextText).run {
                    text = "查看报告"
                    // The relabelled next button copies the again button's horizontal padding so
                    // the two buttons line up.
                    leftPadding = requireView().findViewById<TextView>(R.id.againText).paddingLeft
                    rightPadding = requireView().findViewById<TextView>(R.id.againText).paddingRight
                }
            }
        }

        currentChapter?.apply {
            // Only these types get enter and loop Lottie animations, and titleImage is hidden in
            // their place. Types 1 and 8 get only an end handle below.
            if (chapterType == 2 || chapterType == 9 || chapterType == 5 || chapterType == 6 || chapterType == 10) {
                requireView().findViewById<ImageView>(R.id.titleImage).run {
                    visibility = View.GONE
                }
                val chapterType = chapterType
                requireView().apply {
                    val enterAnimView = findViewById<LottieAnimationView>(R.id.enterAnimView)
                    val loopAnimView = findViewById<LottieAnimationView>(R.id.loopAnimView)
                    when (chapterType) {
                        2, 9 -> {
                            enterAnimView.imageAssetsFolder = "lottie/chapter_end_game_enter_anim"
                            enterAnimView.setAnimation(R.raw.zm_chapter_end_game_enter_anim)
                            loopAnimView.imageAssetsFolder = "lottie/chapter_end_game_loop_anim"
                            loopAnimView.setAnimation(R.raw.zm_chapter_end_game_loop_anim)
                        }
                        5 -> {
                            enterAnimView.setAnimation(R.raw.zm_chapter_end_assignment_enter_anim)
                            loopAnimView.imageAssetsFolder = "lottie/chapter_end_assignment_loop_anim"
                            loopAnimView.setAnimation(R.raw.zm_chapter_end_assignment_loop_anim)
                        }
                        6, 10 -> {
                            enterAnimView.imageAssetsFolder =
                                "lottie/chapter_end_math_in_life_enter_anim"
                            enterAnimView.setAnimation(R.raw.zm_chapter_end_math_in_life_enter_anim)
                            loopAnimView.imageAssetsFolder =
                                "lottie/chapter_end_math_in_life_loop_anim"
                            loopAnimView.setAnimation(R.raw.zm_chapter_end_math_in_life_loop_anim)
                        }
                    }
                    // A speed of 0.42 stretches playback; for example, a 1 s animation lasts about
                    // 2.4 s.
                    enterAnimView.visibility = View.VISIBLE
                    enterAnimView.speed = 0.42f
                    loopAnimView.speed = 0.42f
                    enterAnimView.playAnimation()
                    // The listener fires on end or cancel, switching to the loop animation, which
                    // already has the same speed.
                    enterAnimView.addAnimatorListener(EnterAnimListener())
                }
            }
        }

        currentChapter?.apply {
            // Types 1 and 8 are included here but not in the Lottie block above; type 3 and any
            // other type get no handle.
            if (chapterType == 2 || chapterType == 9 || chapterType == 5 || chapterType == 6 || chapterType == 8 || chapterType == 1 || chapterType == 10) {
                val chapterType = this.chapterType
                // Handle released again in onPause
                endAnimId = when {
                    // Type pairs map to the same keys used on the cover screen: 1 and 8 to course,
                    // 2 and 9 to game, 6 and 10 to math_in_life.
                    chapterType == 1 || chapterType == 8 -> AnimationHandles.resolve(
                        AnimationKeys.Key.course_end
                    )
                    chapterType == 9 || chapterType == 2 -> AnimationHandles.resolve(
                        AnimationKeys.Key.game_end
                    )
                    chapterType == 5 -> AnimationHandles.resolve(
                        AnimationKeys.Key.assignmentv2_end
                    )
                    chapterType == 10 || chapterType == 6 -> {
                        AnimationHandles.resolve(AnimationKeys.Key.math_in_life_end)
                    }
                    else -> return
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Before the enter animation finishes, the loop is hidden and never started, so it is not
        // resumed.
        if (enterAnimDone) {
            requireView().findViewById<LottieAnimationView>(R.id.loopAnimView).resumeAnimation()
        }
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<LottieAnimationView>(R.id.loopAnimView).apply {
            // The pause is skipped when the loop is not running, for example during the enter
            // animation.
            if (isAnimating) {
                pauseAnimation()
            }
        }

        // Zeroing after release means a later onPause does not release the same handle again. The
        // handle is only resolved in onActivityCreated, so a resume does not obtain a new one.
        if (endAnimId != 0) {
            AnimationHandles.release(endAnimId)
            endAnimId = 0
        }
    }

    companion object
}
