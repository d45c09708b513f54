/*
 * Shows or dismisses the fragment's view-cache dialog according to the flag it receives, and both
 * paths use the same dialog class.
 */
package unnamed

class DialogToggle(val fragment: CourseFragment2) : Function1<Boolean, Unit> {
    override fun invoke(isVisible: Boolean) {
        if (isVisible)
            fragment.showFragmentDialog(CourseFragment2.ViewCacheFragment::class.java)
        else
            fragment.dismissFragmentDialog(CourseFragment2.ViewCacheFragment::class.java)
    }
}
