/*
 * Answers only http and https URLs by asking an asset loader and then a file loader in turn, and
 * returns the first stream found. Any other scheme, or null, gives null. The file loader reads
 * from the directory passed in, or from a cache folder under the app's files directory when none
 * is passed.
 */
package unnamed

import android.content.Context

import java.io.File
import java.io.InputStream

internal class CompositeResourceLoader(
    private val context: Context,
    cacheDir: String?
) : ResourceLoader {

    private val cacheDir: File

    // only accept http/https url
    private val urlPrefixes = listOf("http://", "https://")

    constructor(context: Context) : this(context, null)

    init {
        this.cacheDir = cacheDir?.let { File(it) } ?: File(context.filesDir, "cache")
    }

    /**
     * Lazy, so cacheDir is set before the file loader reads it; a matching bundled asset wins over
     * a file in internal storage.
     */
    private val loaders: List<ResourceLoader> by lazy {
        listOf(
            // load files from asset bundle 'cache'
            AssetResourceLoader(context, "cache"),
            // load files from internal storage
            FileResourceLoader(this.cacheDir)
        )
    }

    override fun load(url: String?): InputStream? {
        if (url == null) {
            return null
        }
        if (urlPrefixes.none { url.startsWith(it) }) {
            return null
        }
        for (loader in loaders) {
            loader.load(url)?.let {
                return it
            }
        }
        return null
    }
}
