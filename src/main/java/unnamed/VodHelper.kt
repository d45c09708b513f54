package unnamed

import com.vallenix.android.zebramath.exhibit.ZebraVodPlayer

/**
 * The vod player a screen shows a video url with: the one an earlier screen left in PlayerCache
 * for that url (it goes on from where it was), else a new one.
 */
class VodHelper private constructor() {

    fun isCached(url: String): Boolean = PlayerCache.get().has(url)

    fun createPlayer(url: String): ZebraVodPlayer = PlayerCache.get().take(url) ?: ZebraVodPlayer(appContext)

    companion object {
        val instance = VodHelper()

        /** The source the player is started with: the url as it is (no local proxy here). */
        fun toSource(url: String): String = url
    }
}
