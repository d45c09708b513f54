/*
 * Opens the quality picker on click by making its container visible; the hide and HD listeners
 * reverse this.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import android.widget.FrameLayout
import unnamed.R

internal class ShowQualityClickListener(private val activity: LivePlayerActivity) : View.OnClickListener{
    override fun onClick(view: View?) {
        val qualityContainer = activity.findViewById<FrameLayout>(R.id.qualityContainer)
        qualityContainer.visibility = View.VISIBLE
    }
}
