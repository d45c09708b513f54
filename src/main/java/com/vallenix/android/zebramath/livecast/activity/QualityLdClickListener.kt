/*
 * Click handler that switches the view model to LD quality and then hides the quality container,
 * so the picker closes after one choice.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.view.View
import android.widget.FrameLayout
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.viewmodel.Quality

internal class QualityLdClickListener(
        private val outerThis: LivePlayerActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        outerThis.viewModel.setQuality(Quality.LD)
        val qualityContainer = outerThis.findViewById<FrameLayout>(R.id.qualityContainer)
        qualityContainer.visibility = View.GONE
    }
}
