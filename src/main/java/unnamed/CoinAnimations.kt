/*
 * Runs a coin reward animation on Android views: coin images fill a container, the count text and
 * container fade and slide in, the shown points count up one by one, and the text fades out. All
 * durations and delays are multiples of frameDelay, read at call time, so the steps keep their
 * timing only through these fixed offsets.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * 金币动画效果实现
 * 包含金币文本与金币容器的淡入淡出、金币数字逐步更新等动效
 */
object CoinAnimations {

    // 动画时长基准（毫秒）
    @JvmField
    var frameDelay = 33L
    @JvmField
    val interpolator = DecelerateInterpolator()
    @JvmStatic
    fun addCoinViews(coinsContainer: FrameLayout, count: Int, resId: Int) {
        // Cleared first, so repeated calls replace the coins instead of appending to them; a count
        // below 1 leaves the container empty.
        coinsContainer.removeAllViews()
        for (i in 0 until count) {
            val coin = ImageView(coinsContainer.context)
            coin.setImageResource(resId)
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT

            )
            coinsContainer.addView(coin, params)
        }

    }

    // 金币文本与金币容器的淡入动画，结束后回调
    @JvmStatic
    fun fadeInCoins(coinsText: View, coinsContainer: View, onEnd: (() -> Unit)?) {
        // setListener(null) clears any listener left on this view's reused animator, such as one
        // set by fadeOutCoin, so that listener can't fire again here.
        coinsText.apply {
            alpha = 0f
            translationY = dpToPx(15f).toFloat()
            animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(frameDelay * 16)
                .setStartDelay(0)
                .setInterpolator(interpolator)
                .setListener(null)
        }

        // Runs the same 16-frame fade, 528 ms at 33 ms a frame; only this view's animation reports
        // completion to onEnd.
        coinsContainer.apply {
            alpha = 0f
            translationY = dpToPx(15f).toFloat()
            animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(frameDelay * 16)
                .setStartDelay(0)
                .setInterpolator(interpolator)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        onEnd?.invoke()
                    }
                })
        }
    }

    // 以 4 帧为间隔递减计数，直到为 0
   @JvmStatic
   fun startCoinAnimation(count:Int){
       scheduleNextCoin(count)
   }

    @JvmStatic
    fun scheduleNextCoin(waitCount:Int){
        // Zero ends the chain; otherwise the next step is posted four frames later with a count
        // one smaller, so a count of 3 finishes after about 396 ms.
        if(waitCount==0) return
        MainThread2.postToMainDelayed({
            startCoinAnimation(waitCount-1)
        },4* frameDelay)


    }

    // 金币文本淡出动画，延时随数量递增，结束后回调
    @JvmStatic
    fun fadeOutCoin(coinsText: View, index: Int, onEnd: (() -> Unit)?) {
        // Starts after (6 + (index - 1) * 4) frames: index 1 waits 198 ms and index 3 waits 462
        // ms, then the text rises 15 dp over 429 ms.
        coinsText.animate()
            .alpha(0f)
            .translationY(-dpToPx(15f).toFloat())
            .setDuration(13 * frameDelay)
            .setStartDelay((6 + (index - 1) * 4) * frameDelay)
            .setInterpolator(interpolator)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd?.invoke()
                }
            })
    }

    // 逐步更新金币数字文本
    @JvmStatic
    fun showCoinTexts(coinsText: TextView, startPoint: Int, maxCount: Int) {
        (1..maxCount).forEach { i ->
            val targetPoints = startPoint + i
            // Value startPoint + i shows at (18 + 4 * (i - 1)) frames: start 10 and max 3 give 11
            // at 594 ms, 12 at 726 ms and 13 at 858 ms.
            coinsText.postDelayed({
                coinsText.setFormattedPoints(targetPoints)
            }, (18 + 4 * (i - 1)) * frameDelay)
        }
    }

    // 移除视图在动画结束后执行的逻辑
    class RemoveViewOnAnimationEnd(private val view: View) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            // Posted so the parent isn't changed inside the animation callback; a view that is
            // already detached is skipped by the safe cast.
            view.post {
                (view.parent as? ViewGroup)?.removeView(view)
            }
        }

        override fun onAnimationRepeat(animation: Animation) {}
    }

    class HideOnAnimationEnd(private val view: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            view.post {
                view.visibility = View.INVISIBLE
            }
        }
    }


}
