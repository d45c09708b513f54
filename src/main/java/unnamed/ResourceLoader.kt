/*
 * Contract for turning a URL into a readable stream; the loaders here return null when nothing
 * matches.
 */
package unnamed

import java.io.InputStream

interface ResourceLoader {
    fun load(url: String?): InputStream?
}
