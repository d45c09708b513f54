/*
 * Describes one downloadable file: where it is fetched from and where it is stored. Identity is
 * the storage path, so two instances with the same target are equal and hash alike. This lets list
 * removal match files by location.
 */
package unnamed

import java.io.File
import kotlin.random.Random

open class SlicedIndexFile(
    val videoId: Long,
    val name: String,
    private val urlPrefixes: List<String>,
    private val episodeId: Int,
    val offline: Boolean
) {

    /**
     * Resolved once, on first access, and that access creates the target folder.
     */
    val saveTarget: File by lazy {
        if (offline) {
            SliceFiles.getVideoFile(episodeId, name)
        } else {
            SliceFiles.getSliceFile(episodeId, videoId, name)
        }
    }

    fun getRandomUrl() = if (urlPrefixes.isEmpty()) {
        name
    } else {
        // A random prefix is picked on each call and joined directly to name. With no prefixes,
        // name alone is used.
        urlPrefixes.random(Random) + name
    }

    fun isSaved() = saveTarget.exists()

    fun deleteFile(): Boolean {
        return try {
            saveTarget.delete()
        } catch (e: Exception) {
            false
        }
    }

    override fun equals(other: Any?): Boolean {
        val file = other as? SlicedIndexFile ?: return false
        return saveTarget.absolutePath == file.saveTarget.absolutePath
    }

    override fun hashCode(): Int {
        return saveTarget.absolutePath.hashCode()
    }

    override fun toString(): String {
        return "[IndexFile]: id=$videoId, name=$name, isOffline=$offline, save=${saveTarget.absolutePath}"
    }
}
