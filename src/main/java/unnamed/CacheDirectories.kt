package unnamed

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * The live module's cache directories, under the application's cache, external cache and external
 * files directories; each is created on first use.
 */
object CacheDirectories {

    private val context: Context get() = AppContextHolder.getContext()

    @JvmStatic
    fun appCacheDir(): File = context.cacheDir

    @JvmStatic
    @Throws(IOException::class)
    fun subdirOfCache(name: String): File = ensureDir(File(context.cacheDir, name))

    /** Falls back to the internal cache when there is no external storage. */
    @JvmStatic
    @Throws(IOException::class)
    fun subdirOfExternalCache(name: String): File = ensureDir(File(context.externalCacheDir ?: context.cacheDir, name))

    @JvmStatic
    @Throws(IOException::class)
    fun subdirOfExternalFiles(name: String): File = ensureDir(context.getExternalFilesDir(name) ?: File(context.filesDir, name))

    /** A disk cache in the named subdirectory of the cache. */
    @JvmStatic
    @Throws(IOException::class)
    fun openDiskCache(name: String): DiskCache = DiskCache.open(subdirOfCache(name))

    /** Online slices of the foreign videos, one subdirectory per episode. */
    @JvmStatic
    fun foreignDir(): File = subdirOfExternalCache("foreign")

    /** Offline replays, one subdirectory per episode. */
    @JvmStatic
    fun replayDir(): File = subdirOfExternalFiles("replay")

    private fun ensureDir(dir: File): File {
        if (!dir.isDirectory && !dir.mkdirs()) {
            throw IOException("cannot create " + dir.absolutePath)
        }
        return dir
    }
}
