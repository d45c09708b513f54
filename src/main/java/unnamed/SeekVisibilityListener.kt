/*
 * Brings the video container or the question container to the front of the fragment's view, and
 * video wins when both flags are set.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

class SeekVisibilityListener(val fragment: CourseFragment2) : Function2<Boolean, Boolean, Unit> {

    override fun invoke(isVideoOnTop: Boolean, isQuestionOnTop: Boolean) {
        if (isVideoOnTop) (fragment.requireView().findViewById<View>(R.id.videoContainer) as FrameLayout)
                .bringToFront()
        else if (isQuestionOnTop) {
            (fragment.requireView().findViewById<View>(R.id.questionContainer) as FrameLayout)
                    .bringToFront()

            // When the question comes forward, a visible seek container is hidden; when neither
            // flag is set, nothing changes.
            if ((fragment.requireView().findViewById<View>(R.id.seekViewContainer) as RelativeLayout).visibility == View.VISIBLE) {
                (fragment.requireView().findViewById<View>(R.id.seekViewContainer) as RelativeLayout)
                        .visibility = View.GONE
            }
        }
    }
}
