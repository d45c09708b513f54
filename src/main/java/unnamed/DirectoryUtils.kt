package unnamed

import java.io.File

object DirectoryUtils {
    /** Creates the directory (and its parents) when it does not exist yet. */
    @JvmStatic
    fun ensureExists(dir: File?) {
        if (dir != null && !dir.isDirectory) dir.mkdirs()
    }
}
