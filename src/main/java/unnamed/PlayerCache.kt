package unnamed

import com.vallenix.android.zebramath.exhibit.ZebraVodPlayer

/**
 * Players handed from one exhibit screen to the next by video url, so playback goes on where it
 * was. A player stays in the cache after take until release drops it.
 */
class PlayerCache private constructor() {

    private class Entry(val tag: String, val player: ZebraVodPlayer)

    private val players = HashMap<String, Entry>()

    fun has(url: String): Boolean = players.containsKey(url)

    fun take(url: String): ZebraVodPlayer? = players[url]?.player

    fun release(url: String) {
        players.remove(url)
    }

    /** Stops and drops the players the screen of this tag left here, when that screen ends. */
    fun releaseByTag(tag: String) {
        val left = players.filterValues { it.tag == tag }
        left.values.forEach { it.player.stopPlay(true) }
        left.keys.forEach { players.remove(it) }
    }

    /** The tag names the screen that left the player here. */
    fun put(tag: String, url: String, player: ZebraVodPlayer) {
        players[url] = Entry(tag, player)
    }

    companion object {
        private val instance = PlayerCache()

        @JvmStatic
        fun get(): PlayerCache = instance
    }
}
