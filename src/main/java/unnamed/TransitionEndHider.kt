package unnamed

import android.animation.Animator
import android.widget.FrameLayout
import com.vallenix.android.zebramath.R

/**
 * Acts as an Animator callback that hides the fragment's transition container. It does nothing
 * when the fragment has no view or the container is absent.
 */
class TransitionEndHider(private val fragment: CourseFragment2) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        val container = fragment.view?.findViewById<FrameLayout>(R.id.transitionContainer)
        if (container != null) {
            ViewVisibilityUtils.setVisible(container, false)
        }
    }

}
