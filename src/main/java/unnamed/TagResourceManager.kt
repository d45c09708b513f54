package unnamed

/** The resources (vod players) screens leave behind under a tag: those of PlayerCache. */
object TagResourceManager {
    @JvmStatic
    fun getInstance(): PlayerCache = PlayerCache.get()
}
