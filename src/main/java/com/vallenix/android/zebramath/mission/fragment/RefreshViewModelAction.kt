/*
 * When invoked as a callback, asks the fragment's view model to refresh, passing true and then
 * false.
 */
package com.vallenix.android.zebramath.mission.fragment

private class RefreshViewModelAction(private val fragment: CourseFragment2) : () -> Unit {
    override fun invoke() {
        fragment.getViewModel().refresh(true, false)
    }
}
