package unnamed

/** Maps a resource url to its path inside a FileCacheStorage. */
interface CacheKeyGenerator {
    fun generateKey(url: String): String
}
