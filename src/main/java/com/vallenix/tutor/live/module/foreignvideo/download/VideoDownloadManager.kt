/*
 * Downloads video slices one at a time on a single-thread executor, picking the next work by
 * priority from queued task groups. addTaskGroup and removeTaskGroup edit a shared priority map
 * under the companion lock and then call rescheduleTask. rescheduleTask cancels any running
 * download, takes the first startable group at UI, NORMAL, then BACKGROUND priority, and runs that
 * group's task as a ForeignVideoDownloadTask. The task streams the file to a ".tmp" sibling while
 * computing a CRC64, checks it against the server's header, and renames it into place.
 * onPostExecute then reports to the task's callback and, if this is still the current task,
 * reschedules so the next slice starts.
 */
package com.vallenix.tutor.live.module.foreignvideo.download

import android.os.AsyncTask
import android.support.annotation.WorkerThread
import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.module.foreignvideo.api.ForeignVideoApi
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.Crc64
import unnamed.FileUtils
import unnamed.ForeignVideoLog
import unnamed.Logger2
import unnamed.SliceFiles
import unnamed.SlicedIndexFile
import unnamed.ThrottledProgressListener
import unnamed.TimeUtils
import unnamed.VideoSlice

class VideoDownloadManager {

    /**
     * Only the first group in each priority list is ever asked canStart, so a blocked head hides
     * the groups queued behind it.
     */
    abstract class TaskGroup(val priority: PRIORITY) {
        abstract fun getTask(): DownloadTask?

        abstract fun canStart(): Boolean
    }

    /**
     * Carries a typed reason out of doDownload; it is caught there and stored so onPostExecute can
     * choose between success, failure and silent cancellation.
     */
    private class Error(val errorType: LiveAndroid.ErrorType, val errorMsg: String?) : java.lang.Exception(errorMsg)

    class ForeignVideoDownloadTask : AsyncTask<DownloadTask, Void, Boolean>() {
        private lateinit var task: DownloadTask
        private lateinit var indexFile: SlicedIndexFile
        private lateinit var saveTarget: String
        /**
         * Holds unknown until a failure replaces it, so any false result still has an error type
         * to report.
         */
        private var error: Error = Error(LiveAndroid.ErrorType.unknown, "unknown")
        private var startTime: Long = 0
        private val progressListener = object : ThrottledProgressListener(10 * 1024L) {
            @WorkerThread
            override fun onThrottledProgress(currentSize: Long, totalSize: Long, done: Boolean) {
                (indexFile as? VideoSlice)?.run {
                    updatePendingBytes(currentSize)
                    // Elapsed time is in milliseconds. For example, 2,097,152 bytes after 4000 ms
                    // gives 2048 / 4 = 512 KB/s, written to a field shared by all slices.
                    val cost = (TimeUtils.now() - startTime).toDouble()
                    // download speed in KB per second
                    VideoSlice.sizeUnit = (currentSize.toDouble() / 1024) / (cost / 1000)
                }

                task.getListener()?.onProgress(currentSize, totalSize, done)
            }
        }

        /**
         * Returns true on a verified download or when the slice is already saved. Every exception
         * is caught and turned into false with error set, so nothing propagates to the AsyncTask.
         */
        private fun doDownload(vararg params: DownloadTask): Boolean {
            try {
                task = params[0]
                indexFile = task.getIndexFile()
                saveTarget = task.getSaveTarget()

                // Checking before any work means a task cancelled while still queued on the
                // executor does nothing.
                checkCancelled()

                if (SliceFiles.hasLowStorage()) {
                    throw Error(LiveAndroid.ErrorType.fullDiskError, "low space for video")
                }

                // An already saved slice skips the network and counts as success.
                if (!indexFile.isSaved()) {
                    val url = indexFile.getRandomUrl()
                    try {
                        Logger2.debug("${indexFile.name} started")
                        startTime = TimeUtils.now()
                        (indexFile as? VideoSlice)?.updatePendingBytes(0)
                        val svc = ForeignVideoApi()
                        // The listener list is shared and static; removing the listener in finally
                        // keeps a failed execute from leaving it registered.
                        ForeignVideoApi.progressListeners.add(progressListener)
                        val response = try {
                            svc.getFile(url).execute()
                        } finally {
                            ForeignVideoApi.progressListeners.remove(progressListener)
                        }

                        if (!response.isSuccessful) {
                            throw Error(LiveAndroid.ErrorType.networkError, "response not successful")
                        }

                        val crc64Header = response.headers().get("x-oss-hash-crc64ecma")
                        val body = response.body()

                        val stream = body?.byteStream() ?: throw Error(LiveAndroid.ErrorType.networkError, "response is null")
                        val buffer = ByteArray(4 * 1024)
                        val crc = Crc64()
                        // Writing to a temporary file keeps a partial download away from
                        // saveTarget. Deleting it first clears leftovers from an earlier attempt.
                        val tempFile = File("$saveTarget.tmp")
                        FileUtils.delete(tempFile)
                        tempFile.parentFile.mkdirs()
                        tempFile.createNewFile()
                        stream.use {
                            FileOutputStream(tempFile).use { outputStream ->
                                while (true) {
                                    // Checking once per 4 KB read lets cancel stop the copy within
                                    // one buffer.
                                    checkCancelled()
                                    val read = stream.read(buffer)
                                    if (read == -1) {
                                        break
                                    }
                                    crc.updateBytes(buffer, read)
                                    outputStream.write(buffer, 0, read)
                                }

                                outputStream.flush()
                                outputStream.close()
                            }
                        }

                        // compare the server's crc64 header with the checksum of the written data
                        val crc1 = SliceFiles.parseLong(crc64Header ?: "")
                        val crc2 = crc.value
                        // A checksum mismatch discards the temporary file and reports
                        // fileVerifyError, so corrupt data is never renamed into place.
                        if (crc1 != crc2) {
                            FileUtils.delete(tempFile)
                            throw Error(LiveAndroid.ErrorType.fileVerifyError, "crc64 verify failed")
                        }

                        // The rename happens only after verification, so the file appears at
                        // saveTarget only once complete and checked.
                        FileUtils.rename(tempFile.absolutePath, saveTarget)
                    } catch (e: Exception) {
                        throw e
                    }
                }
            } catch (e: Error) {
                Logger2.info("error: %s : %s".format(e.errorType, e.errorMsg))
                error = e
                return false
            } catch (t: Throwable) {
                Logger2.errorWithThrowable("error", t)
                error = Error(LiveAndroid.ErrorType.unknown, t.message ?: "unknown")
                return false
            }

            return true
        }

        override fun doInBackground(vararg params: DownloadTask): Boolean {
            return doDownload(*params)
        }

        /**
         * Runs on the main thread after doInBackground and resets the slice's pending byte count
         * whatever the outcome.
         */
        override fun onPostExecute(result: Boolean) {
            (indexFile as? VideoSlice)?.run {
                updatePendingBytes(0)
            }

            val e = error
            if (result) {
                Logger2.debug("${indexFile.name} finished")
                task.getListener()?.onSuccess(indexFile)
            } else if (e.errorType != LiveAndroid.ErrorType.taskCancelled) {
                Logger2.debug("${indexFile.name} finished with error ${e.errorMsg}")
                task.getListener()?.onFailure(indexFile, e.errorType)
                ForeignVideoLog.log("DownloadFailed", "file", indexFile.name, "errorType", e.errorType.name, "errMsg", e.errorMsg ?: "null")
            }

            // Only the current task continues the chain. A task already replaced by a newer
            // rescheduleTask must not cancel its successor.
            if (currentTask === this) {
                rescheduleTask()
            }
        }

        override fun onCancelled() {
            // Cancellation can arrive before doDownload has assigned indexFile, for example while
            // the task is still queued, so the field may be uninitialized.
            if (this::indexFile.isInitialized) {
                Logger2.debug("${indexFile.name} cancelled")
                (indexFile as? VideoSlice)?.run {
                    updatePendingBytes(0)
                }
            }
        }

        private fun checkCancelled() {
            if (isCancelled) {
                throw Error(LiveAndroid.ErrorType.taskCancelled, "cancelled")
            }
        }
    }

    /**
     * Selection order comes from the array in rescheduleTask, UI first, not from this declaration
     * order.
     */
    enum class PRIORITY {
        BACKGROUND,
        NORMAL,
        UI
    }

    interface DownloadTask {
        fun getIndexFile(): SlicedIndexFile
        fun getSaveTarget(): String
        fun getListener(): DownloadCallback?
    }

    interface DownloadCallback {
        fun onProgress(currentSize: Long, totalSize: Long, done: Boolean)
        fun onSuccess(indexFile: SlicedIndexFile)
        fun onFailure(indexFile: SlicedIndexFile, errorType: LiveAndroid.ErrorType)
    }

    companion object {
        private var currentTask: ForeignVideoDownloadTask? = null
        private val taskGroups: MutableMap<PRIORITY, MutableList<TaskGroup>> = HashMap()
        /**
         * A single thread means at most one download runs at once. A cancelled task may still be
         * unwinding while its successor waits in the queue.
         */
        private val executor: ExecutorService = Executors.newFixedThreadPool(1)

        @Synchronized
        fun addTaskGroup(taskGroup: TaskGroup) {
            Logger2.info("addTaskGroup")
            val queue = taskGroups[taskGroup.priority] ?: let {
                mutableListOf<TaskGroup>().apply {
                    taskGroups[taskGroup.priority] = this
                }
            }

            // a UI group replaces whatever UI group was queued before
            if (PRIORITY.UI == taskGroup.priority) {
                if (!queue.contains(taskGroup)) {
                    queue.clear()
                    queue.add(taskGroup)
                }
            } else {
                if (queue.contains(taskGroup)) {
                    queue.remove(taskGroup)
                }
                queue.add(0, taskGroup)
            }

            rescheduleTask()
        }

        @Synchronized
        fun removeTaskGroup(taskGroup: TaskGroup) {
            Logger2.info("removeTaskGroup")
            val queue = taskGroups[taskGroup.priority] ?: null
            if (queue != null && queue.contains(taskGroup)) {
                queue.remove(taskGroup)
            }
            rescheduleTask()
        }

        fun rescheduleTask() {
            synchronized(this) {
                // The running download is always cancelled, even when the same group would be
                // picked again; cancel(true) also interrupts the worker thread.
                currentTask?.cancel(true)

                Logger2.info("reScheduleTask")

                var taskGroup: TaskGroup? = null
                run priority@ {
                    // Example: the UI list is empty, the NORMAL head cannot start, and the
                    // BACKGROUND head can, so the BACKGROUND head runs.
                    arrayOf(PRIORITY.UI, PRIORITY.NORMAL, PRIORITY.BACKGROUND).forEach {
                        taskGroups[it]?.let {
                            if (!it.isEmpty() && it[0].canStart()) {
                                taskGroup = it[0]
                                return@priority
                            }
                        }
                    }
                }

                if (taskGroup == null) {
                    Logger2.info("noTaskToStart")
                    return
                }

                // If the chosen group has no task, nothing new is started.
                taskGroup?.getTask()?.let {
                    currentTask = ForeignVideoDownloadTask()

                    Logger2.info("start")
                    currentTask?.executeOnExecutor(executor, it)
                }
            }
        }
    }
}
