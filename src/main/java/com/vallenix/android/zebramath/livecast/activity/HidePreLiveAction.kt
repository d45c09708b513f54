/*
 * Hides the pre-live image when called with an Animator, so it fits an animator callback slot; the
 * animator is ignored.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import unnamed.R

internal class HidePreLiveAction(private val activity: LivePlayerActivity) : (Animator) -> Unit{
    override fun invoke(animator: Animator) {
        val preLiveImage = activity.findViewById<ImageView>(R.id.preLiveImage)
        preLiveImage.visibility = View.GONE
    }
}
