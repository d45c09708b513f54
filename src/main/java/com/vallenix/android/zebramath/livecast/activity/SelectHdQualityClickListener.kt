/*
 * On click, asks the view model to switch to HD quality, then closes the quality picker.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import android.widget.FrameLayout
import com.vallenix.android.zebramath.livecast.viewmodel.Quality
import unnamed.R

internal class SelectHdQualityClickListener(private val activity: LivePlayerActivity) : View.OnClickListener{
    override fun onClick(view: View?) {
        activity.getViewModel().selectQuality(Quality.HD)
        val qualityContainer = activity.findViewById<FrameLayout>(R.id.qualityContainer)
        // Same hiding step as HideQualityClickListener, so choosing HD also dismisses the picker.
        qualityContainer.visibility = View.GONE
    }
}
