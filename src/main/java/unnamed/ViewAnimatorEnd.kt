package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator

/** Runs the block once this view animation ends (or is cancelled). */
fun ViewPropertyAnimator.onAnimationEnd(block: () -> Unit): ViewPropertyAnimator = setListener(object : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        setListener(null)
        block()
    }
})
