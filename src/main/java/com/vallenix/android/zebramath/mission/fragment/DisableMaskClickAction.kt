/*
 * When invoked as a no-argument callback, turns off click handling on the fragment's mask view.
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.ViewIds

private class DisableMaskClickAction(private val fragment: CourseFragment2) : () -> Unit {
    override fun invoke() {
        // The !! throws NullPointerException if no mask view is found.
        fragment.getViewById(ViewIds.id.maskView)!!.isClickable = false
    }
}
