package unnamed

import java.io.File
import java.io.IOException
import java.util.UUID

/**
 * Where recorded and downloaded audio lives: one "audio" directory under the app's store dir.
 * A remote audio url maps to a cache file named after the url.
 */
object AudioFileHelper {
    val audioDirFile: Lazy<File> = lazy { File(DeviceUtils.getStoreDir(), "audio") }

    /** A fresh file name for an upload: "<uuid>.aac". */
    fun getAacFileName(): String = UUID.randomUUID().toString() + ".aac"

    /** The absolute path of a new, not yet created recording. */
    fun newAudioPath(): String = File(audioDirFile.value, "${System.currentTimeMillis()}.aac").absolutePath

    /** Creates the file and its directory; null when that fails. */
    fun createFile(path: String?): File? {
        if (path == null) return null
        val file = File(path)
        return if (FileUtils2.createFile(file)) file else null
    }

    /**
     * The cache path of an audio: a file already in the audio directory is its own cache; anything
     * else (a url, another path) maps to a file named after it there.
     */
    fun getCachePath(path: String?): String? {
        if (path == null) return null
        val dir = audioDirFile.value
        val file = File(path)
        return try {
            if (file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                file.absolutePath
            } else {
                File(dir, Integer.toHexString(path.hashCode()) + ".aac").absolutePath
            }
        } catch (e: IOException) {
            null
        }
    }

    /** The local file of a path or url, when it exists. */
    fun getFile(pathOrUrl: String?): File? {
        if (pathOrUrl == null) return null
        val localPath = if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            getCachePath(pathOrUrl) ?: return null
        } else {
            pathOrUrl
        }
        return File(localPath).takeIf { it.isFile }
    }
}
