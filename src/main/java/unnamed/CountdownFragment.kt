/*
 * Drives a horizontal countdown bar for a subclass. TimerUpdateListener sizes timerView to an
 * animated fraction of containerView's width. TimerEndListener hides the bar and calls onTimeUp
 * when the animator ends. syncProgress and fillTimer turn the callback's duration into a remaining
 * time and hand it to setProgress, and both do nothing until callback is set.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import com.vallenix.android.zebramath.livecast.data.Question
import kotlinx.android.synthetic.main.live_broadcast_countdown_fragment.*

abstract class CountdownFragment : MvRxFragment2()
{
    interface TimerCallback
    {
        val duration:Long
        val question:Question
        fun recordAnswer(questionId:Int, type:Int, answer:Double, seconds:Long)
    }

    var callback:TimerCallback? = null

    protected class TimerUpdateListener(private val fragment: CountdownFragment, private val duration:Long): ValueAnimator.AnimatorUpdateListener
    {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator?) {
            // Stops when timerView is null, so updates that arrive without the view change
            // nothing.
            fragment.timerView?:return
            val value = valueAnimator!!.animatedValue as Float
            val timerView = fragment.timerView
            val lp = timerView.layoutParams
            val container = fragment.containerView
            // The animated value is a width fraction: 0.5 in a 600 px container gives a 300 px
            // bar.
            lp.width = (value * container.width).toInt()
            timerView.layoutParams = lp
        }

    }

    protected class TimerEndListener(private val fragment: CountdownFragment, private val duration: Long): (Animator) -> Unit
    {
        override fun invoke(animator: Animator) {
            fragment.timerView?.also {
                it.visibility = View.INVISIBLE
            }
            // The bar is hidden before onTimeUp runs.
            fragment.onTimeUp()
        }
    }

    fun syncProgress(startTime:Long)
    {
        callback?.also { callback ->
            val duration = callback.duration
            // startTime is compared against the server clock from NetworkStore, not the device
            // clock.
            val nowTime = NetworkStore.getInstance().getServerTime()
            // 剩余时长限制在 0 到总时长之间
            val remaining = startTime + duration - nowTime
            // With duration 30000, startTime 1000 and now 5000, remaining is 26000; at now 40000
            // it is -9000 and becomes 0.
            val remainingDuration = if (remaining < 0L) 0L else if (remaining > duration) duration else remaining
            setProgress(remainingDuration)
        }
    }

    fun fillTimer()
    {
        callback?.also {
            setProgress(it.duration)
        }
    }

    protected abstract fun setProgress(remainingDuration:Long)

    abstract fun onTimeUp()

}
