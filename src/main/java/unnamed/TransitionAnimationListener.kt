/*
 * Animation callback that makes the transition container visible and does nothing when the cached
 * view is missing.
 */
package unnamed

import android.animation.Animator
import android.widget.FrameLayout

class TransitionAnimationListener(val fragment: CourseFragment2) : Function1<Animator, Unit> {

    override fun invoke(it: Animator) {
        (fragment.findCachedViewById(R.id.transitionContainer) as FrameLayout?)?.setVisible(true)
                ?: Unit
    }
}
