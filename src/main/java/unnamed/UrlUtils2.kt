/*
 * Reduces a URL to host and path for file lookups, and pulls a file extension from the part after
 * the first slash.
 */
package unnamed

import android.net.Uri

internal object UrlUtils2 {
    // from: https://host.example/api/v1/create3.js
    // to: host.example/api/v1/create3.js
    fun toHostAndPath(url: String): String {
        val uri = Uri.parse(url)
        // Scheme, query and fragment are dropped, so ?v=2 never reaches the file name.
        return "${uri.host?: ""}${uri.path}"
    }

    // from: host.example/v1/create3.js
    // to: js
    fun fileExtension(url: String): String? {
        val firstSlash = url.indexOf('/')
        if(firstSlash < 0) {
            return null
        }
        // Searching only after the first slash stops dots in the host, such as host.example, from
        // counting as an extension.
        val path = url.substring(firstSlash)
        val lastDot = path.lastIndexOf('.')
        if(lastDot < 0) {
            return null
        }
        return path.substring(lastDot + 1)
    }
}
