/*
 * When invoked, stops the fragment's mask view from taking clicks.
 */
package unnamed

import android.view.View

class DisableMaskClickB(private val courseFragment: CourseFragment2) : (() -> Unit) {
    override fun invoke() {
        // requireView throws if the fragment has no view.
        val maskView = courseFragment.requireView().findViewById<View>(R.id.maskView)
        maskView.isClickable = false
    }
}
