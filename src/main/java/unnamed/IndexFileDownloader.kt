/*
 * Downloads a list of index files one at a time as a UI-priority task group that is also its own
 * download task. The manager checks canStart, and then getTask moves the next pending file into
 * currentFile. The callback marks each file done on success or failure before passing the result
 * to the outer callback.
 */
package unnamed

import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.module.foreignvideo.download.VideoDownloadManager

class IndexFileDownloader(list: List<SlicedIndexFile>, outerCallback: VideoDownloadManager.DownloadCallback?) : VideoDownloadManager.TaskGroup(
    VideoDownloadManager.PRIORITY.UI
), VideoDownloadManager.DownloadTask {


    private val roundList = KeynoteResourceResolver.RoundRobinList(list)
    private var currentFile: SlicedIndexFile? = null

    override fun getIndexFile(): SlicedIndexFile {
        // Before any getTask call, falls back to the list's current entry.
        return currentFile ?: roundList.current()
    }

    private var callback: VideoDownloadManager.DownloadCallback? = object : VideoDownloadManager.DownloadCallback {
        override fun onSuccess(indexFile: SlicedIndexFile) {
            roundList.markDone(indexFile)
            outerCallback?.onSuccess(indexFile)
        }

        override fun onFailure(indexFile: SlicedIndexFile, errorType: LiveAndroid.ErrorType) {
            roundList.markDone(indexFile)
            outerCallback?.onFailure(indexFile, errorType)
        }

        override fun onProgress(currentSize: Long, totalSize: Long, done: Boolean) {

        }
    }

    override fun getListener(): VideoDownloadManager.DownloadCallback? {
        return callback
    }

    override fun getSaveTarget(): String {
        // Empty until getTask has picked a file.
        return currentFile?.saveTarget?.absolutePath ?: ""
    }

    override fun canStart(): Boolean {
        return roundList.hasPending()
    }

    override fun getTask(): VideoDownloadManager.DownloadTask? {
        currentFile = roundList.nextPending()
        // Null once nothing is pending.
        return if (currentFile != null) this else null
    }

    fun unregister() {
        VideoDownloadManager.removeTaskGroup(this)
        // With callback null, getListener returns null, so later results reach no one.
        callback = null
    }

    companion object {
        var instance: IndexFileDownloader? = null

        fun releaseInstance() {
            instance?.unregister()
            instance = null
        }
    }
}
