/*
 * Feeds a list of files to VideoDownloadManager one at a time and reports combined progress to the
 * listener. indexFiles is the queue of files still to fetch, and getTask exposes its head as the
 * current file. A success removes that file and adds its on-disk length to completedBytes. Once
 * the queue is empty, getTask or canStart reports completion and unregisters the group.
 */
package unnamed

import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.module.foreignvideo.download.VideoDownloadManager

class VideoDownloadTask(files: List<SlicedIndexFile>, private val callback: KeynoteDownloadTask.DownloadListener2?)
    : VideoDownloadManager.TaskGroup(VideoDownloadManager.PRIORITY.NORMAL), VideoDownloadManager.DownloadTask {

    private var indexFiles = files.toMutableList()
    private var completedBytes = 0L

    private lateinit var currentIndexFile: SlicedIndexFile

    private val listener = object : VideoDownloadManager.DownloadCallback {

        override fun onSuccess(indexFile: SlicedIndexFile) {
            // Removal uses SlicedIndexFile.equals, which compares save paths.
            indexFiles.remove(indexFile)
            completedBytes += indexFile.saveTarget.length()
            callback?.onProgress(completedBytes)
        }

        override fun onProgress(currentSize: Long, totalSize: Long, done: Boolean) {
            // Progress is cumulative: the sizes of finished files plus the bytes of the file in
            // flight. For example, 5,000 done plus 1,200 current reports 6,200.
            callback?.onProgress(completedBytes + currentSize)
        }

        override fun onFailure(indexFile: SlicedIndexFile, errorType: LiveAndroid.ErrorType) {
            // The file is not removed from the queue, so a later getTask hands it out again.
            callback?.onError()
        }
    }

    override fun getIndexFile() = currentIndexFile

    override fun getListener(): VideoDownloadManager.DownloadCallback = listener

    override fun getSaveTarget() = currentIndexFile.saveTarget.absolutePath

    /**
     * currentIndexFile stays unset for an empty list. In that case getTask returns null before
     * reading it.
     */
    init {
        if (indexFiles.isNotEmpty()) {
            currentIndexFile = indexFiles[0]
        }
    }

    override fun getTask(): VideoDownloadManager.DownloadTask? {
        if (finishIfDone()) {
            return null
        }
        currentIndexFile = indexFiles[0]
        return this
    }

    override fun canStart(): Boolean {
        return !finishIfDone()
    }

    private fun finishIfDone(): Boolean {
        if (indexFiles.isEmpty()) {
            callback?.onComplete()
            unregister()
            return true
        }
        return false
    }

    fun register() {
        VideoDownloadManager.addTaskGroup(this)
    }

    fun unregister() {
        VideoDownloadManager.removeTaskGroup(this)
    }
}
