/*
 * Applies each CommentPlayState change to the fragment's video controls, logging the state first.
 * Nothing more happens unless the video view is visible. In that case, the play icon shows playing
 * for Playing or Loading, and the loading indicator shows only for Loading. Complete calls
 * resetToAudio and Error calls finishActivity.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.view.View
import com.vallenix.android.zebramath.mission.viewmodel.CommentPlayState
import com.tencent.rtmp.ui.TXCloudVideoView
import unnamed.Logger3
import unnamed.R

class PlayStateObserver(private val fragment: CommentVideoPlayFragment) :
    (CommentPlayState) -> Unit {

  override fun invoke(playState: CommentPlayState) {
    fragment.apply {
      Logger3.debug(fragment, "state ${playState.name}")
      if (requireView().findViewById<TXCloudVideoView>(R.id.videoView).visibility == View.VISIBLE) {
        val shouldPlayUpdate = playState == CommentPlayState.Playing || playState == CommentPlayState.Loading
        updatePlayIcon(shouldPlayUpdate)
        if (playState == CommentPlayState.Loading) {
          showLoading()
        } else {
          hideLoading()
        }
        when (playState) {
          CommentPlayState.Complete -> {
            resetToAudio()
          }
          CommentPlayState.Error -> {
            finishActivity()
          }
          else -> {
          }
        }
      }
    }
  }
}
