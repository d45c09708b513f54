/*
 * Reads a file for a URL from a base directory and refuses any path that resolves outside that
 * directory.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

internal class FileResourceLoader(
    private val directory: File,
): ResourceLoader {
    override fun load(url: String?): InputStream? {
        if (url == null) {
            return null
        }
        val pathInBundle = UrlUtils2.toHostAndPath(url)
        return try {
            val base = directory.canonicalFile
            val file = File(base, pathInBundle).canonicalFile
            // Canonical paths collapse '..', so a path such as a/../../x resolves above base and
            // fails this check; the trailing separator stops a sibling folder such as base2 from
            // passing.
            if (!file.path.startsWith(base.path.trimEnd(File.separatorChar) + File.separator)) {
                return null
            }
            FileInputStream(file)
        } catch (t: Throwable) {
            null
        }
    }
}
