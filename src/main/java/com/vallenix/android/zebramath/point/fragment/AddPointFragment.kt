/*
 * Plays a reward overlay: a row of stars with a cheer-up image over a mask, and a coin-add
 * sequence that waits on PointHelper's callback. onViewCreated hides every overlay child first,
 * and each play method shows its own views and hides them again when it ends. addCoin checks its
 * arguments, then starts the star and coin sequences as sibling coroutines that run at the same
 * time, and returns once both finish. pendingHandle is set by the star sequence and cleared by
 * onPause, so a handle still held when the fragment pauses is cancelled.
 */
package com.vallenix.android.zebramath.point.fragment

import android.animation.ValueAnimator
import android.content.res.Configuration
import android.graphics.Point
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.point.view.PlusPointView
import com.vallenix.android.zebramath.point.view.PointStatusView

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import unnamed.AnimationHandles
import unnamed.AnimationIds
import unnamed.DensityUtils
import unnamed.Logger2
import unnamed.PointHelper
import unnamed.R
import unnamed.ScoreAnimationHandles
import unnamed.addEndListener

class AddPointFragment: BaseFragment() {

    /**
     * Left, center and right stars in that order; the list index sets both each star's fade-in
     * delay and whether it is lit.
     */
    private lateinit var starIvList: List<ImageView>
    private lateinit var pointHelper: PointHelper
    /**
     * Indexed by num - 1 outside teacher mode.
     */
    private val scoreIconIds = listOf(
            R.drawable.point_score_1,
            R.drawable.point_score_2,
            R.drawable.point_score_3
    )
    /**
     * Zero means no animation handle is held; any other value is cancelled and reset in onPause.
     */
    private var pendingHandle = 0

    override fun getLayoutId(): Int = R.layout.point_fragment_add_point

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        starIvList = listOf<ImageView>(
                requireView().findViewById(R.id.leftStarIv),
                requireView().findViewById(R.id.centerStarIv),
                requireView().findViewById(R.id.rightStarIv))
        val rootLayout = requireView().findViewById<ConstraintLayout>(R.id.rootLayout)
        // Every child of the root starts GONE, so nothing is visible until addCoin shows it.
        rootLayout.let {
            (0 until rootLayout.childCount).forEach {
                requireView().findViewById<ConstraintLayout>(R.id.rootLayout).getChildAt(it).let {
                    it.visibility = View.GONE
                }
            }
        }
        pointHelper = PointHelper(this)
        // Waits 300 ms before applying the portrait margin.
        launch(launchContext) {
            delay(300)
            adjustPlusPointMargin(this@AddPointFragment)
        }
    }

    private suspend fun playStarAnimation(num: Int, teacherMode: Boolean) {
        // A clickable root consumes taps while the stars play; the flag is set back to false after
        // the fade-out.
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout).isClickable = true
        requireView().findViewById<View>(R.id.muskView).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.muskView).alpha = 1f
        // The first num stars get the lit drawable and the rest get the gray one. Start delays are
        // (index + 1) * 240 ms, so 240, 480 and 720 ms, and each fade-in lasts 200 ms. For
        // example, num 2 lights the left and center stars.
        starIvList.forEachIndexed { index, imageView ->
            imageView.alpha = 0f
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(if (index < num) {
                R.drawable.point_star
            } else {
                R.drawable.point_star_gray
            })
            imageView.animate()
                    .alpha(1f)
                    .setStartDelay(((index + 1) * 6 * 40).toLong())
                    .setDuration(200)
        }

        with(requireView().findViewById<ImageView>(R.id.cheerUpIv)) {
            visibility = View.VISIBLE
            scaleX = 0f
            scaleY = 0f
            alpha = 0f
            if (teacherMode) {
                setImageResource(R.drawable.point_score_teacher_mode)
            } else {
                // Outside teacher mode this indexes by num - 1, so num 1 maps to point_score_1 and
                // num 3 to point_score_3; addCoin rejects num above 3, and below 1 in star mode outside
                // teacher mode, before this runs.
                setImageResource(scoreIconIds[num - 1])
            }
            animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
        }
        // A handle is taken only while the fragment is resumed, and it is kept so onPause can
        // cancel it.
        if (isResumed) {
            pendingHandle = if (teacherMode) {
                AnimationHandles.getHandle(AnimationIds.answer_receive)
            } else {
                ScoreAnimationHandles.forScore(num)
            }
        }
        // The last star is fully shown at 720 + 200 = 920 ms, so the whole overlay stays on screen
        // for about another second before the fade-out.
        delay(1920)
        val animViewList: List<View> = starIvList + requireView().findViewById<ImageView>(R.id.cheerUpIv) + requireView().findViewById<View>(R.id.muskView)
        // fade the stars, the cheer-up image and the mask out together
        suspendCancellableCoroutine<Unit> { cont ->
            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.interpolator = LinearInterpolator()
            animator.duration = 300
            // Every listed view fades linearly from alpha 1 to 0 over 300 ms, and the coroutine
            // resumes only when the animator ends.
            animator.addUpdateListener(AlphaUpdateListener(cont, animViewList))
            animator.addEndListener {
                cont.resume(Unit)
            }
            animator.start()
        }
        // The views are hidden again after the fade, so the next run starts from the same hidden
        // state.
        animViewList.forEach {
            it.visibility = View.GONE
        }
        requireView().findViewById<ConstraintLayout>(R.id.rootLayout).isClickable = false
    }

    private suspend fun playAddCoinAnimation(num: Int, animMode: Int) {
        // If the status view was already visible, its visibility and style are left untouched and
        // it is not hidden at the end. Only a view this call shows is styled (1 for animMode 1,
        // otherwise 0) and hidden afterwards.
        val shown = requireView().findViewById<PointStatusView>(R.id.pointStatusView).visibility == View.VISIBLE
        if (!shown) {
            requireView().findViewById<PointStatusView>(R.id.pointStatusView).visibility = View.VISIBLE
            requireView().findViewById<PointStatusView>(R.id.pointStatusView).alpha = 1f
            requireView().findViewById<PointStatusView>(R.id.pointStatusView)
                    .setStyle(if (animMode == 1) {
                        1
                    } else {
                        0
                    })
        }
        // The plus-point text uses one color for animMode 1 and the other for every other mode.
        requireView().findViewById<PlusPointView>(R.id.plusPointView).setTextColor(
                if (animMode == 1) {
                    R.color.text_019
                } else {
                    R.color.text_005
                })
        requireView().findViewById<PlusPointView>(R.id.plusPointView).visibility = View.VISIBLE
        // Suspends until PointHelper calls back for this num; the plus-point view is hidden only
        // after that.
        suspendCancellableCoroutine<Unit> { cont ->
            pointHelper.addCoin(num) {
                cont.resume(Unit)
            }
        }
        if (!shown) {
            requireView().findViewById<PointStatusView>(R.id.pointStatusView).visibility = View.GONE
        }
        requireView().findViewById<PlusPointView>(R.id.plusPointView).visibility = View.GONE
    }

    suspend fun addCoin(num: Int, animMode: Int, teacherMode: Boolean, needSendCoin: Boolean) {
        coroutineScope {
            // A num above 3 is always rejected. A num below 1 is rejected only in star mode
            // outside teacher mode, so num 0 with animMode 1, or with teacher mode on, still
            // plays. A rejected call returns without starting anything.
            if (num > 3 || (animMode == 0 && !teacherMode && num < 1)) {
                Logger2.warn(this, "addCoin receive illegal parameter num:" + num)
                return@coroutineScope
            }
            // The star sequence runs only for animMode 0 and the coin sequence only when
            // needSendCoin is set. With neither, addCoin returns at once; with both, they play
            // side by side.
            val job1: Job? = if (animMode == 0) {
                launch {
                    playStarAnimation(num, teacherMode)
                }
            } else {
                null
            }
            val job2 = if (needSendCoin) {
                launch {
                    playAddCoinAnimation(num, animMode)
                }
            } else {
                null
            }
            job1?.join()
            job2?.join()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops an animation handle that is still held when the fragment pauses, so it is not left
        // running in the background.
        if (pendingHandle != 0) {
            AnimationHandles.cancel(pendingHandle)
            pendingHandle = 0
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        @JvmStatic
        fun adjustPlusPointMargin(fragment: AddPointFragment) {
            // Returns without changes when there is no activity or the screen is not portrait.
            // Otherwise it sets the plus-point view's top margin to 138 dp converted to pixels.
            val orientation = fragment.activity?.resources?.configuration?.orientation
                    ?: return
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                return
            }
            (fragment.requireView().findViewById<PlusPointView>(R.id.plusPointView).layoutParams as ViewGroup.MarginLayoutParams).topMargin = DensityUtils.dip2px(138f)
        }
    }

    /**
     * A one-shot layout listener that places the status view from two points. It removes itself
     * before reading the measured size, and both points must be non-null.
     */
    class PositionLayoutListener(private val fragment: AddPointFragment,
                                 private val origin: Point?, private val target: Point?): ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            fragment.requireView().findViewById<PointStatusView>(R.id.pointStatusView)
                    .viewTreeObserver.removeOnGlobalLayoutListener(this)

            val params = fragment.requireView().findViewById<PointStatusView>(R.id.pointStatusView)
                    .layoutParams as ConstraintLayout.LayoutParams
            // The top margin centers the view vertically on origin.y, and the right margin is
            // target.x - origin.x - width / 2. For example, origin (100, 400), target x 500 and a
            // measured size of 80 by 60 give a top margin of 370 and a right margin of 360.
            params.topMargin = origin!!.y - fragment.requireView().findViewById<PointStatusView>(R.id.pointStatusView).measuredHeight / 2
            params.rightMargin = target!!.x - origin.x - fragment.requireView().findViewById<PointStatusView>(R.id.pointStatusView).measuredWidth / 2
            fragment.requireView().findViewById<PointStatusView>(R.id.pointStatusView).requestLayout()
        }
    }

    /**
     * Copies each animated value straight onto the alpha of every view in the list.
     */
    private class AlphaUpdateListener(private val cont: CancellableContinuation<Unit>, private val viewList: List<View>): ValueAnimator.AnimatorUpdateListener {

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val alpha = animation.animatedValue as Float
            viewList.forEach {
                it.alpha = alpha
            }
        }

    }

}
