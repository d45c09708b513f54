/*
 * Opens a bundled asset for a URL by mapping its host and path to a file under a fixed asset
 * directory; null input or any failure to open gives null.
 */
package unnamed

import android.content.Context

import java.io.InputStream

internal class AssetResourceLoader(
    private val context: Context,
    private val directory: String,
): ResourceLoader {
    override fun load(url: String?): InputStream? {
        if (url == null) {
            return null
        }
        val pathInBundle = UrlUtils2.toHostAndPath(url)
        return try {
            context.assets.open("$directory/$pathInBundle")
        } catch (t: Throwable) {
            null
        }
    }
}
