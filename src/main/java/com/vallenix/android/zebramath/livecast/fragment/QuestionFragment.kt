/*
 * Base for timed questions that holds a QuestionState and starts the subclass timer animation.
 * startTimer passes the full time limit. resumeQuestion passes the time left, measured against
 * NetworkStore's current time. Both do nothing while questionState is null. Two private helpers
 * set a timer bar's width from the animated fraction and, when the animation ends, make it
 * invisible before calling onTimeUp.
 */
package com.vallenix.android.zebramath.livecast.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.livecast.data.Question
import unnamed.NetworkStore
import unnamed.R
import unnamed.VideoLogger

/**
 * Base for timed questions. Subclasses supply the timer animation and what happens once it
 * ends.
 */
abstract class QuestionFragment : BaseFragment() {
    var questionState: QuestionState? = null

    protected abstract fun onTimeUp()
    protected abstract fun startAnimateTimer(duration: Long)

    fun startTimer() {
        questionState?.let {
            startAnimateTimer(it.timeLimit)
        }
    }

    /**
     * startTime must be on the same clock as NetworkStore's currentTime; e.g. startTime 1000,
     * timeLimit 30000, now 11000 gives remaining 20000.
     */
    fun resumeQuestion(startTime: Long) {
        questionState?.run {
            val timeLimit = timeLimit

            val now = NetworkStore.getInstance().currentTime
            // Time left, clamped to 0..timeLimit
            val remaining: Long = (startTime + timeLimit - now).let { r ->
                when {
                    // A question already past its deadline gets a zero-length timer.
                    r < 0 -> 0L
                    // If now is earlier than startTime, the raw value would exceed the limit, so
                    // it is capped.
                    r > timeLimit -> timeLimit
                    else -> r
                }
            }

            startAnimateTimer(remaining)
            VideoLogger.log(simpleName2, "start question: ${questionState?.question}, quizId = ${questionState?.quizId}, " +
                    "now = $now, " +
                    "timeLimit = $timeLimit, " +
                    "remaining = $remaining")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class TimerUpdateListener(private val fragment: QuestionFragment,
                                      private val duration: Long): ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            fragment.view?.findViewById<View>(R.id.timerView)?.let {
                // animatedValue must be a Float or the cast throws; e.g. 0.5 on a 600 px container
                // gives a 300 px wide timer.
                val fraction = (animation.animatedValue as Float)
                val params = it.layoutParams
                val containerView = fragment.view!!.findViewById<FrameLayout>(R.id.containerView)
                params.width = (fraction * containerView.width).toInt()
                it.layoutParams = params
            }
        }
    }

    private class AnimateEndAction(private val fragment: QuestionFragment, private val duration: Long): (Animator) -> Unit {
        override fun invoke(p1: Animator) {
            // The timer is hidden before onTimeUp runs.
            fragment.view?.findViewById<View>(R.id.timerView)?.visibility = View.INVISIBLE
            fragment.onTimeUp()
        }
    }

    /**
     * timeLimit is both the full timer length and the upper bound on the remaining time in
     * resumeQuestion.
     */
    interface QuestionState {
        val question: Question
        val quizId: Int
        val timeLimit: Long
        fun reportResult(rightCount: Int, wrongCount: Int, score: Double, costTime: Long)
    }
}
