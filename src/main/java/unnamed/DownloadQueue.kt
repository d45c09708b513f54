package unnamed

import android.os.Handler
import android.os.Looper
import com.vallenix.android.zebramath.lesson2.download.ResourceDownloader
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads files one at a time into ResourceDownloader's cache, each under a tag; the owner of
 * a tag (a screen) cancels all of its downloads at once. Results come back on the main thread.
 */
object DownloadQueue {

    interface Listener {
        fun onDownloaded(file: File)
        fun onFailed()
    }

    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())
    private val running = mutableMapOf<String, MutableList<ResourceDownloader>>()

    /** The cached file of [url], or null when it has not been downloaded (completely) yet. */
    @JvmStatic
    fun cachedFile(url: String?): File? =
            ResourceDownloader.getCacheFile(url)?.takeIf { it.isFile && it.length() > 0 }

    /** Queues [url]; returns the download so that it alone can be cancelled. */
    @JvmStatic
    fun download(tag: String, url: String, listener: Listener): ResourceDownloader {
        val downloader = ResourceDownloader()
        synchronized(running) { running.getOrPut(tag) { mutableListOf() }.add(downloader) }
        executor.execute {
            val ok = !downloader.cancelled && downloader.download(url)
            synchronized(running) { running[tag]?.remove(downloader) }
            val file = cachedFile(url)
            main.post {
                if (downloader.cancelled) return@post
                if (ok && file != null) listener.onDownloaded(file) else listener.onFailed()
            }
        }
        return downloader
    }

    @JvmStatic
    fun cancelAll(tag: String) {
        val downloads = synchronized(running) { running.remove(tag) } ?: return
        downloads.forEach { it.cancelled = true }
    }
}
