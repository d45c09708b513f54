/*
 * Handles drag and release on the fragment's two-segment progress bar. From what release does,
 * type 0 is the audio segment and type 1 the video segment; other values are ignored. A drag sets
 * seeking, enables only the dragged segment and forwards the position. A release clears seeking,
 * pauses the other player and swaps which view is visible.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.view.View
import android.widget.RelativeLayout
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.mission.view.CommentVideoProgressView
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zensazo.android.common.progress.ui.ProgressView

class ProgressChangeListener(private val fragment: CommentVideoPlayFragment) : CommentVideoProgressView.OnCommentVideoProgressChangeListener {
    override fun onProgressDrag(type: Int, progress: Int) {
        when (type) {
            0 -> {
                fragment.seeking = true
                fragment.setFirstSegmentEnabled(true)
                fragment.setSecondSegmentEnabled(false)
                fragment.onProgressChange(progress)
            }
            1 -> {
                fragment.seeking = true
                fragment.setFirstSegmentEnabled(false)
                fragment.setSecondSegmentEnabled(true)
                fragment.onProgressChange(progress)
            }
        }
    }

    override fun onProgressRelease(type: Int, progress: Int) {
        when (type) {
            0 -> {
                fragment.seeking = false
                // Video is paused before audio is shown, so the two never play together.
                fragment.pausePlayback()
                fragment.requireView().findViewById<RelativeLayout>(R.id.audioLayout).visibility = View.VISIBLE
                fragment.requireView().findViewById<TXCloudVideoView>(R.id.videoView).visibility = View.GONE
                // The audio helper takes the Int position directly, then playback and the progress
                // ticker start.
                fragment.audioPlayHelper.seekTo(progress)
                fragment.audioPlayHelper.start()
                fragment.startProgressTicker()
                fragment.updatePlayIcon(true)
                val loadingView = fragment.requireView().findViewById<ProgressView>(R.id.loadingView)
                // Loading is hidden only if it is showing.
                if (loadingView.visibility == View.VISIBLE) {
                    fragment.hideLoading()
                }
                fragment.onAudioProgress(progress)
            }
            1 -> {
                fragment.seeking = false
                fragment.pauseAudio()
                fragment.requireView().findViewById<RelativeLayout>(R.id.audioLayout).visibility = View.GONE
                fragment.requireView().findViewById<TXCloudVideoView>(R.id.videoView).visibility = View.VISIBLE
                // Video seeks with the position as a Float, yet progress is still reported through
                // onAudioProgress.
                fragment.seekTo(progress.toFloat())
                fragment.onAudioProgress(progress)
            }
        }
    }
}
