package unnamed

import com.tencent.rtmp.TXVodPlayer

/** Whether a vod player shows a frame that a snapshot can take: it is playing. */
object PlayerStateChecker {
    fun isPlayerReady(player: TXVodPlayer?): Boolean = player?.isPlaying == true
}
