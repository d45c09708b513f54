package unnamed

import com.tencent.rtmp.TXVodPlayer

/** Which screen a vod player was made for, so the screen can let go of its own players when it ends. */
object SourceTracker {
    private val players = HashMap<String, MutableList<TXVodPlayer>>()

    fun track(source: String, player: TXVodPlayer?) {
        if (player == null) return
        players.getOrPut(source) { ArrayList() }.add(player)
    }

    /** Stops and forgets every player made for the source. */
    fun remove(source: String) {
        players.remove(source)?.forEach { it.stopPlay(true) }
    }
}
