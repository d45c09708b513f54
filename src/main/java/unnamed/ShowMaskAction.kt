/*
 * Callback that passes true, then false, to setVideoAndQuestion.
 */
package unnamed

class ShowMaskAction(private val courseFragment: CourseFragment2) : (() -> Unit) {
    override fun invoke() {
        courseFragment.viewModel.setVideoAndQuestion(true, false)
    }
}
