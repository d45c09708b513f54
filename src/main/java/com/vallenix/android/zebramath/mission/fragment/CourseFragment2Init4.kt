/*
 * Zero-argument callback that sets isClickable to false on the fragment's cached maskView.
 */
package com.vallenix.android.zebramath.mission.fragment

import unnamed.R

internal class CourseFragment2Init4(private val fragment: CourseFragment2) : Function0<Unit> {
    override fun invoke() {
        fragment.findCachedViewById(R.id.maskView).apply {
            isClickable = false
        }
    }
}
