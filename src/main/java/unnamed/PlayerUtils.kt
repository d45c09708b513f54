package unnamed

import com.tencent.rtmp.TXVodPlayer

/** Whether a vod player has a picture to hand on (a snapshot for a transition): it is playing. */
object PlayerUtils {
    fun isPlayable(player: TXVodPlayer?): Boolean = PlayerStateChecker.isPlayerReady(player)
}
