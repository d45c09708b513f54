/*
 * Toggles playback based on the current CommentVideoPlayState. A playing video is paused and
 * audioPaused is set. A ready or paused one resumes only if checkNetworkAllowsPlay returns true.
 * Every other state is ignored.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import com.vallenix.android.zebramath.mission.viewmodel.CommentPlayState
import com.vallenix.android.zebramath.mission.viewmodel.CommentVideoPlayState

class PlayButtonStateHandler(private val fragment: CommentVideoPlayFragment) :
    (CommentVideoPlayState) -> Unit {

  override fun invoke(state: CommentVideoPlayState) {
    fragment.apply {
      when (state.playState) {
        CommentPlayState.Playing -> {
          pausePlayback()
          audioPaused = true
        }
        CommentPlayState.Ready, CommentPlayState.Paused -> {
          if (checkNetworkAllowsPlay()) {
            resumePlayback()
          }
        }
        else -> {
        }
      }
    }
  }
}
