/*
 * Bridges Android animation end events to plain callbacks and coroutines. Each helper attaches an
 * AnimatorListenerAdapter, and the await variants suspend until onAnimationEnd fires, which the
 * framework also calls after a cancel.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewPropertyAnimator
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

fun Animator.addEndListener(cb: (Animator) -> Unit) {
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            cb(animation)
        }
    })
}

fun ViewPropertyAnimator.setEndListener(cb: (Animator) -> Unit) {
    setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            cb(animation)
        }
    })
}

/**
 * The listener is added before start() so the end event cannot be missed, and it removes itself so
 * that later runs of the same animator do not try to resume a finished continuation.
 */
suspend fun Animator.await() = suspendCoroutine<Unit> { cont ->
    addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            animation.removeListener(this)
            cont.resume(Unit)
        }
    })
    start()
}

/**
 * Nothing is started here: it relies on the view animation already being scheduled. It replaces
 * any listener set earlier, and it clears its own listener on end so a reused animator cannot
 * resume again.
 */
suspend fun ViewPropertyAnimator.await() = suspendCoroutine<Unit> { cont ->
    setEndListener {
        setListener(null)
        cont.resume(Unit)
    }
}
