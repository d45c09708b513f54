package unnamed

import com.vallenix.android.zebramath.lesson2.download.ResourceDownloader
import java.io.File

/** The recording of a teacher's voice remark: one download at a time, for the remark being played. */
object RemarkAudioDownloader {

    interface Callback {
        fun onDownloaded(file: File)
        fun onFailed()
    }

    private var current: ResourceDownloader? = null

    @JvmStatic
    fun getCachedFile(url: String?): File? = DownloadQueue.cachedFile(url)

    @JvmStatic
    fun download(url: String, callback: Callback) {
        cancel()
        current = DownloadQueue.download(MissionAudioDownloader.TAG, url, object : DownloadQueue.Listener {
            override fun onDownloaded(file: File) = callback.onDownloaded(file)
            override fun onFailed() = callback.onFailed()
        })
    }

    @JvmStatic
    fun cancel() {
        current?.cancelled = true
        current = null
    }
}
