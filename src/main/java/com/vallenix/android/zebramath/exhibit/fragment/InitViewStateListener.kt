/*
 * Sets up the video play screen from a CommentVideoPlayState. It sizes the progress view from the
 * remark's audio and video durations and wires the click and progress listeners to the fragment.
 * It then puts the controls in their idle state: progress touch off, the play icon not playing,
 * time labels from 0 to max, and the control container gone. When state.autoStartPlay is set, it
 * starts playback later through DelayedTasks.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ImageView
import com.vallenix.android.zebramath.mission.view.CommentVideoProgressView
import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoPlayState
import com.tencent.rtmp.ui.TXCloudVideoView
import com.zensazo.android.common.progress.ui.ProgressView
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.find
import unnamed.DelayedTasks
import unnamed.R

class InitViewStateListener(private val fragment: CommentVideoPlayFragment) :
    (CommentVideoPlayState) -> Unit {

  override fun invoke(state: CommentVideoPlayState) {
    fragment.apply {
      // If showRemark or its liveShowRemark is null, this block is skipped and the progress limits
      // are not set here.
      showRemark?.liveShowRemark?.apply {
        requireView().findViewById<CommentVideoProgressView>(R.id.progressView).apply {
          // The bar covers audio followed by video: with audioDuration 30 and videoDuration 60,
          // max is 90, firstMax is 30 and secondMax is 60.
          max = audioDuration + videoDuration
          firstMax = audioDuration
          secondMax = videoDuration
          updateProgress(0)
        }
      }
      // Drop the default background behind the loading indicator.
      requireView().findViewById<ProgressView>(R.id.loadingView).apply {
        find<View>(R.id.loading_image).backgroundResource = 0
      }
      requireView().findViewById<TXCloudVideoView>(R.id.videoView)
          .setOnClickListener(ToggleControlsClickListener(fragment))
      requireView().findViewById<RelativeLayout>(R.id.audioLayout)
          .setOnClickListener(ToggleControlsTapListener(fragment))
      bindRemarkView()
      requireView().findViewById<ImageView>(R.id.backImage)
          .setOnClickListener(BackClickListener(fragment))
      requireView().findViewById<ImageView>(R.id.playImage)
          .setOnClickListener(PlayButtonClickListener(fragment))
      requireView().findViewById<CommentVideoProgressView>(R.id.progressView).commentVideoListener =
          ProgressChangeListener(fragment)
      setProgressTouchEnabled(false)
      updatePlayIcon(false)
      // This reads max after the block above, so when a remark was present the end label shows the
      // combined duration.
      updateTimeLabels(0, requireView().findViewById<CommentVideoProgressView>(R.id.progressView).max)
      requireView().findViewById<FrameLayout>(R.id.controlContainer).visibility = View.GONE
      if (state.autoStartPlay) {
        // Playback starts in a posted task, not during this call. Its result is stored in
        // videoReady, and the bottom container is shown only after startPlayback returns.
        DelayedTasks.post {
          videoReady = startPlayback(state.videoUrl, true)
          requireView().findViewById<LinearLayout>(R.id.bottomContainer).visibility = View.VISIBLE
        }
      }
    }
  }
}
