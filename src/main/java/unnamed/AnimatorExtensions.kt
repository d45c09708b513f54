package unnamed

import android.animation.Animator

object AnimatorExtensions {
    /** Adds a listener that runs onEnd when the animation ends. */
    fun addListener(animator: Animator, onEnd: (Animator) -> Unit): Animator.AnimatorListener =
            animator.addAnimatorListener({ it?.let(onEnd) }, null)
}
