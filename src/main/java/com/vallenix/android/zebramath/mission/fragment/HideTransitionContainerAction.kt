/*
 * Used as an animator callback, fades the fragment's transition container out. It does nothing
 * when the container is absent.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.animation.Animator
import android.widget.FrameLayout

import unnamed.ViewFader
import unnamed.ViewIds

private class HideTransitionContainerAction(
        private val fragment: CourseFragment2) : (Animator) -> Unit {
    override fun invoke(it: Animator) {
        // The nullable cast yields null rather than throwing when the view is missing.
        val container = fragment.getViewById(ViewIds.id.transitionContainer) as FrameLayout?
        if (container != null) {
            ViewFader.setVisible(container, false)
        }
    }
}
