/*
 * Reacts to network watcher events by pausing or resuming whichever player the fragment is
 * showing: audio when audioLayout is visible, otherwise video when videoView is visible. Every
 * pause path sets audioPaused to false, so a later resume call is not stopped by its audioPaused
 * check. Resume paths reload the video when not yet loaded, then either start the audio from its
 * URL or resume the player already in use. A network loss or change also turns off progress
 * dragging. Every handler reads views through requireView, so the fragment's view must exist when
 * it runs.
 */
package com.vallenix.android.zebramath.exhibit.fragment

import android.view.View
import android.widget.RelativeLayout
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.mission.viewmodel.CommentPlayState
import com.tencent.rtmp.ui.TXCloudVideoView
import unnamed.NetworkUtils
import unnamed.NetworkWatcher
import unnamed.ToastUtils
import com.airbnb.mvrx.withState

class PlaybackCallback(private val fragment: CommentVideoPlayFragment) : NetworkWatcher.Listener {
    override fun onNetworkError() {
        // The one-second delay and the fresh isConnected check mean a drop that recovers within a
        // second causes no pause and no toast.
        fragment.handler.postDelayed({
            if (!NetworkUtils.isConnected()) {
                // 网络未连接
                val audioLayout: RelativeLayout = fragment.requireView().findViewById(R.id.audioLayout)
                // A visible audio layout means audio mode; the video view is only checked
                // otherwise.
                if (audioLayout.visibility == View.VISIBLE) {
                    // 正在播放音频
                    if (fragment.audioPlayHelper.isPlaying) {
                        fragment.pauseAudio()
                        // UI 改变
                        fragment.updatePlayIcon(false)
                        // Cleared so onNetworkAvailable does not stop at its audioPaused check and
                        // will resume the audio later.
                        fragment.audioPaused = false
                    }
                } else {
                    // 正在播放视频
                    val videoView: TXCloudVideoView = fragment.requireView().findViewById(R.id.videoView)
                    if (videoView.visibility == View.VISIBLE) {
                        // withState reads the current view-model state; video is paused only while
                        // in the Playing state, and other states are left alone.
                        withState(fragment.viewModel) {
                            when (it.playState) {
                                CommentPlayState.Playing -> {
                                    fragment.pausePlayback()
                                    // UI 改变
                                    fragment.audioPaused = false
                                }
                                else -> {}
                            }
                        }
                    }
                }
                // Dragging is turned off whichever player was active, even if nothing was playing.
                fragment.setProgressTouchEnabled(false)
                ToastUtils.show("网络异常，请稍后重试")
            }
        }, 1000L)
    }

    override fun onNetworkAvailable() {
        // When audioPaused is true the handler returns before any reload, dialog dismissal or
        // resume.
        if (fragment.audioPaused) {
            return
        }
        if (!fragment.loaded) {
            // The URL may be null through the safe calls and is passed on unchanged.
            fragment.loadVideo(fragment.showRemark?.liveShowRemark?.videoUrl)
        }
        fragment.noWifiDialog?.dismiss()
        val audioLayout = fragment.requireView().findViewById<RelativeLayout>(R.id.audioLayout)
        if (audioLayout.visibility == View.VISIBLE) {
            // audioStarted false means audio was never started, so it is started from its URL;
            // otherwise the existing audio is resumed.
            if (!fragment.audioStarted) {
                // With no audio URL the whole handler returns, so the video view is not checked
                // either.
                val audioUrl = fragment.showRemark?.liveShowRemark?.audioUrl ?: return
                if (fragment.checkNetworkAllowsPlay()) {
                    fragment.playAudio(audioUrl)
                }
            } else {
                fragment.resumeAudio()
                // UI 改变
                fragment.updatePlayIcon(true)
            }
        } else {
            val videoView = fragment.requireView().findViewById<TXCloudVideoView>(R.id.videoView)
            if (videoView.visibility == View.VISIBLE) {
                // Video resumes without checking the play state or checkNetworkAllowsPlay.
                fragment.resumePlayback()
            }
        }
    }

    /**
     * Runs the same pause steps as onNetworkError, but at once and without a connectivity check,
     * then the resume steps of onNetworkAvailable behind an extra checkNetworkAllowsPlay gate, so
     * if that check fails playback stays paused.
     */
    override fun onNetworkChanged() {
        val audioLayout: RelativeLayout = fragment.requireView().findViewById(R.id.audioLayout)
        if (audioLayout.visibility == View.VISIBLE) {
            // 正在播放音频
            if (fragment.audioPlayHelper.isPlaying) {
                fragment.pauseAudio()
                // UI 改变
                fragment.updatePlayIcon(false)
                fragment.audioPaused = false
            }
        } else {
            // 正在播放视频
            val videoView: TXCloudVideoView = fragment.requireView().findViewById(R.id.videoView)
            if (videoView.visibility == View.VISIBLE) {
                withState(fragment.viewModel) {
                    when (it.playState) {
                        CommentPlayState.Playing -> {
                            fragment.pausePlayback()
                            // UI 改变
                            fragment.audioPaused = false
                        }
                        else -> {}
                    }
                }
            }
        }
        fragment.setProgressTouchEnabled(false)

        // If a pause above ran it already cleared audioPaused, so this return is taken only when
        // the flag was already true and nothing was paused here.
        if (fragment.audioPaused) {
            return
        }
        if (!fragment.checkNetworkAllowsPlay()) {
            return
        }
        if (!fragment.loaded) {
            fragment.loadVideo(fragment.showRemark?.liveShowRemark?.videoUrl)
        }
        // The layout is read again after the pause steps, before picking which player to resume.
        val refreshedAudioLayout = fragment.requireView().findViewById<RelativeLayout>(R.id.audioLayout)
        if (refreshedAudioLayout.visibility == View.VISIBLE) {
            if (!fragment.audioStarted) {
                val audioUrl = fragment.showRemark?.liveShowRemark?.audioUrl ?: return
                if (fragment.checkNetworkAllowsPlay()) {
                    fragment.playAudio(audioUrl)
                }
            } else {
                fragment.resumeAudio()
                // UI 改变
                fragment.updatePlayIcon(true)
            }
        } else {
            val videoView = fragment.requireView().findViewById<TXCloudVideoView>(R.id.videoView)
            if (videoView.visibility == View.VISIBLE) {
                fragment.resumePlayback()
            }
        }
    }
}
