/*
 * Builds one file cache lazily under the device store's download folder and exposes it to Java via
 * static getters.
 */
package unnamed

import android.net.Uri
import com.vallenix.android.ytkresourcecache.FileCacheStorage
import java.io.File

val resourceCacheStorage: FileCacheStorage by lazy {
    val context = YtkRuntime.getAppContext()
    val baseDir = File(DeviceUtils.getStoreDir(), "download").absolutePath
    FileCacheStorage(context , object : CacheKeyGenerator {
        override fun generateKey(url: String): String {
            val uri = Uri.parse(url)
            // Key is host, a slash, then the path, dropping scheme and query; host a.b with path
            // /c/d gives a.b//c/d.
            return (uri.host ?: "") + "/" + uri.path
        }
    }, baseDir)
}

object ResourceCaches {
    @JvmStatic
    fun getResourceCacheStorage(): FileCacheStorage = resourceCacheStorage

    @JvmStatic
    fun getInstance(): FileCacheStorage = resourceCacheStorage
}
