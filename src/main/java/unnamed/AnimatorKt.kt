/*
 * Attaches a listener to this Animator that forwards only start and end events to the optional
 * callbacks, and returns it so the caller can pass it to removeListener.
 */
package unnamed

import android.animation.Animator

/**
 * 可选添加的方式
 */
fun Animator.addAnimatorListener(
    onEnd: ((Animator?) -> Unit)?,
    onStart : ((Animator?) -> Unit)?
): Animator.AnimatorListener {
    val animatorListener = object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd?.invoke(animation)
        }

        // Cancel is not forwarded here, but Android's Animator reports end after a cancel, so
        // onEnd still runs then.
        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
            onStart?.invoke(animation)
        }
    }
    addListener(animatorListener)
    return animatorListener
}
