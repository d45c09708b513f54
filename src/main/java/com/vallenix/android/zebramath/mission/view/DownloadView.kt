/*
 * Shows either a download button or a progress view based on a DownloadState, and forwards button
 * taps to an optional callback.
 */
package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import kotlinx.android.synthetic.main.item_download.view.*
import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class DownloadView(context: Context) : ConstraintLayout(context) {
    data class DownloadState(val isDownloading: Boolean, val progress: Float, val needUpdateResource: Boolean)

    init {
        inflate(R.layout.item_download)
    }

    @ModelProp
    fun setState(state: DownloadState) {
        downloadImage.visibility = if (!state.isDownloading) View.VISIBLE else View.GONE
        progressView.visibility = if (state.isDownloading) View.VISIBLE else View.GONE
        if (state.isDownloading) {
            // progress is a fraction scaled to a percentage; for example, 0.42 becomes 42.
            progressView.setProgress(state.progress * 100f)
        }

        // A finished download that needs no resource update overrides the settings above. It hides
        // the button and shows a full progress view even when isDownloading is false. Because this
        // is an exact float comparison, 0.999 does not count as finished.
        if (state.progress == 1f && !state.needUpdateResource) {
            downloadImage.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            progressView.setProgress(100f)
        }
    }

    @CallbackProp
    fun setOnDownloadClick(onClick: (() -> Unit)?) {
        downloadImage.setOnClickListener(DownloadViewClickListener(onClick))
    }
}
