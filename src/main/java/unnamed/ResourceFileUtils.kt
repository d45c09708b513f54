package unnamed

import java.io.File

object ResourceFileUtils {
    fun getCachedFile(url: String?): File? {
        return ResourceCaches.getResourceCacheStorage().getCachedFile(url)
    }

    /**
     * An empty list returns true. A zero-length file counts as not cached.
     */
    fun isAllCached(resourceUrls: List<String>): Boolean {
        for (url in resourceUrls) {
            val file = ResourceCaches.getResourceCacheStorage().getCachedFile(url)
            // A url without a cache file location does not count as missing
            if (file != null && (!file.exists() || file.length() <= 0)) {
                return false
            }
        }
        return true
    }
}
