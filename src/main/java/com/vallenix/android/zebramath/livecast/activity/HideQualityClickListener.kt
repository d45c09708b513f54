/*
 * Closes the quality picker on click by setting its container to GONE, without changing the
 * selected quality.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import android.widget.FrameLayout
import unnamed.R

internal class HideQualityClickListener(private val activity: LivePlayerActivity) : View.OnClickListener{
    override fun onClick(view: View?) {
        val qualityContainer = activity.findViewById<FrameLayout>(R.id.qualityContainer)
        qualityContainer.visibility = View.GONE
    }
}
