package unnamed

import com.vallenix.android.zebramath.lesson2.download.ResourceDownloader
import java.io.File

/** The audio report of a child's work (what the child said): one download at a time. */
object MissionAudioDownloader {

    /** The tag the exhibit lists queue their audio downloads under. */
    const val TAG = "from_misstion_exhibit"

    private var current: ResourceDownloader? = null

    @JvmStatic
    fun isDownloaded(url: String?): Boolean = MissionAudioFiles.getFile(url) != null

    @JvmStatic
    fun download(url: String?, onSuccess: () -> Unit, onFailure: () -> Unit) {
        cancel()
        if (url.isNullOrBlank()) {
            onFailure()
            return
        }
        current = DownloadQueue.download(TAG, url, object : DownloadQueue.Listener {
            override fun onDownloaded(file: File) = onSuccess()
            override fun onFailed() = onFailure()
        })
    }

    @JvmStatic
    fun cancel() {
        current?.cancelled = true
        current = null
    }
}
