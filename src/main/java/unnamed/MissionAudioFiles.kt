package unnamed

import java.io.File

/** Where a downloaded work's audio report is kept. */
object MissionAudioFiles {
    /** The downloaded file of [url], or null when it is not (completely) downloaded. */
    @JvmStatic
    fun getFile(url: String?): File? = DownloadQueue.cachedFile(url)
}
