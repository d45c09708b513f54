/*
 * Shows download progress as an arc with a status icon. setupViews inflates the layout and injects
 * both child views, so it must run before setProgress. setProgress climbs toward a higher target
 * in steps, reposting itself with a delay until the target is reached, while a lower target is
 * applied at once. Each call refreshes the icon to show whether 100 has been reached.
 */
package com.vallenix.android.zebramath.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.zensazo.android.common.layout.YtkFrameLayout
import com.zensazo.android.common.ui.progress.ArcProgressView
import unnamed.R2
import unnamed.ViewId
import unnamed.ViewInjector
import unnamed.ViewUtils4

class DownloadProgressView: YtkFrameLayout {
    companion object {
        /**
         * Delay between animation steps; with a step of ANIMATION_DELTA, progress climbs about 5
         * points every 10 ms.
         */
        private const val ANIMATION_LENGTH_MS = 10
        private const val ANIMATION_DELTA = 5
    }

    @field:ViewId(R2.id.progressView)
    private lateinit var progressView: ArcProgressView
    @field:ViewId(R2.id.downloadingImage)
    private lateinit var downloadingImage: ImageView
    private var progress = 0f
    private var progressRunnable: Runnable? = null

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    constructor(context: Context): super(context)

    override fun setupViews(context: Context?, inflater: LayoutInflater?, attrs: AttributeSet?) {
        super.setupViews(context, inflater, attrs)

        inflater?.inflate(R2.layout.download_progress_drawable, this)
        ViewInjector.inject(this, this)
        progressView.setStrokeWidth(ViewUtils4.dpToPx(3f).toFloat())
    }

    fun setProgress(targetProgress: Float) {
        // Cancels any pending step, so an earlier chain stops before a new target takes over.
        removeCallbacks(progressRunnable)
        if (targetProgress < this.progress) {
            progressView.setData(targetProgress, 100f)
            this.progress = targetProgress
        } else {
            // Example: from 0 toward 12 the calls give 5, 10, then 12, posting two delayed steps.
            this.progress = (this.progress + ANIMATION_DELTA).coerceAtMost(targetProgress)
            progressView.setData(this.progress, 100f)
            if (this.progress < targetProgress) {
                progressRunnable = Runnable {
                    setProgress(targetProgress)
                }
                postDelayed(progressRunnable, ANIMATION_LENGTH_MS.toLong())
            }
        }
        setFinished(this.progress >= 100f)
    }

    private fun setFinished(finished: Boolean) {
        downloadingImage.setImageResource(if (finished) R2.drawable.ic_download
        else R2.drawable.ic_downloading)
    }
}
