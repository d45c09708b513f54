/*
 * Callback that takes the video and question flags. It always passes video to the video fragment's
 * setVideoMode. It then brings the video container to the front when video is true. When only
 * question is true, it brings the question container forward and hides the seek view container if
 * that is visible.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import unnamed.R

internal class CourseFragment2InitViewModel3(private val fragment: CourseFragment2) :
    Function2<Boolean, Boolean, Unit> {
    override fun invoke(video: Boolean, question: Boolean) {
        fragment.courseVideoFragment.setVideoMode(video)
        // video wins when both flags are true. With both false, only setVideoMode runs.
        if (video) {
            (fragment.findCachedViewById(R.id.videoContainer) as FrameLayout)
                    .bringToFront()
        } else if (question) {
            (fragment.findCachedViewById(R.id.questionContainer) as FrameLayout)
                    .bringToFront()
            if ((fragment.findCachedViewById(R.id.seekViewContainer) as RelativeLayout)
                            .visibility == View.VISIBLE
            ) {
                (fragment.findCachedViewById(R.id.seekViewContainer) as RelativeLayout).visibility =
                    View.GONE
            }
        }
    }
}
