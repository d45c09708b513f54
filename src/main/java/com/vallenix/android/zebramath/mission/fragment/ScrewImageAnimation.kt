/*
 * Alternates two screw images twenty times. Before each swap it pauses, then it shows one image
 * and hides the other.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.view.View
import android.widget.ImageView

import kotlinx.coroutines.delay

import unnamed.ViewIds

private class ScrewImageAnimation(
        private val fragment: CourseFragment2) {

    suspend fun run() {
        repeat(20) {
            // Each pause lasts CourseFragment2.toMillis(2), so the run spans twenty such pauses.
            delay(CourseFragment2.toMillis(2))
            // Only screwImage1 decides the swap. If it is missing or not VISIBLE, screwImage1 is
            // shown and screwImage2 is hidden.
            val screwImage1 = fragment.getViewById(ViewIds.id.screwImage1) as ImageView?
            if (screwImage1?.visibility == View.VISIBLE) {
                (fragment.getViewById(ViewIds.id.screwImage1) as ImageView?)?.visibility = View.INVISIBLE
                (fragment.getViewById(ViewIds.id.screwImage2) as ImageView?)?.visibility = View.VISIBLE
            } else {
                (fragment.getViewById(ViewIds.id.screwImage1) as ImageView?)?.visibility = View.VISIBLE
                (fragment.getViewById(ViewIds.id.screwImage2) as ImageView?)?.visibility = View.INVISIBLE
            }
        }
    }
}
