/*
 * Callback that passes false, then true, to setVideoAndQuestion.
 */
package unnamed

class HideMaskAction(private val courseFragment: CourseFragment2) : (() -> Unit) {
    override fun invoke() {
        courseFragment.viewModel.setVideoAndQuestion(false, true)
    }
}
