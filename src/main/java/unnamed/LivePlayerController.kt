/*
 * Contract for a live video player: bind a view and URL with prepare, then control playback and
 * muting.
 */
package unnamed

import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * 播放器控制器，控制视频播放，音频播放功能等
 */
interface LivePlayerController {
    fun setListener(listener: LivePlayerListener?)
    fun prepare(videoView: TXCloudVideoView, videoUrl: String): Boolean
    fun start(): Boolean
    fun stop()
    fun resume()
    fun pause()
    fun setMute(mute: Boolean)
}
