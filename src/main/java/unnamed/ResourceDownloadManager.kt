/*
 * Keeps resource iterators in per-priority queues and downloads their resources on a single-thread
 * dispatcher. add and remove change the queues under the manager's lock and then call schedule.
 * schedule scans HIGH, NORMAL and LOW in that order, drops queue heads that have nothing pending,
 * and starts a download for the first head that does. Each download writes missing files to a temp
 * file, verifies them, renames them into place and retries a failed attempt. When it ends, it
 * finishes the resource, tells the listener on the main dispatcher and calls schedule again, so
 * the queues drain one resource after another.
 */
package unnamed

import com.vallenix.tutor.live.module.download.base.DownloadPriority
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import okio.Okio
import retrofit2.Response
import okhttp3.ResponseBody

/**
 * 封装所有资源下载请求的管理类
 */
class ResourceDownloadManager : CoroutineScope {
    /**
     * Parent job of every coroutine launched in this scope.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
    /**
     * Index 0 of each list is the head that schedule serves.
     */
    private val queues: MutableMap<DownloadPriority, MutableList<ResourceIterator<*>>>

    init {
        // With one thread, the blocking execute calls and file writes of all downloads run one
        // after another, never in parallel.
        val thread = Executors.newSingleThreadExecutor()
        coroutineContext = thread.asCoroutineDispatcher() + job
        queues = mutableMapOf()
    }

    @Synchronized
    fun add(resourceSet: ResourceIterator<*>) {
        val queue = queues.getOrPut(resourceSet.priority()) { mutableListOf() }
        // Example: adding B to a HIGH queue of [A] leaves [B], and adding B again changes nothing.
        // For other priorities, adding B to [A, B] gives [B, A].
        if (resourceSet.priority() == DownloadPriority.HIGH) {
            // 高优先级队列只保留当前任务
            if (!queue.contains(resourceSet)) {
                queue.clear()
                queue.add(resourceSet)
            }
        } else {
            // 其余优先级将任务移到队首
            if (queue.contains(resourceSet)) {
                queue.remove(resourceSet)
            }
            queue.add(0, resourceSet)
        }
        // schedule locks the same monitor as this method, so the nested call simply re-enters the
        // lock.
        schedule()
    }

    @Synchronized
    fun remove(resourceSet: ResourceIterator<*>) {
        // Removing a set that is not queued changes nothing, but schedule still runs.
        queues[resourceSet.priority()]?.remove(resourceSet)
        schedule()
    }

    fun schedule(): Unit = synchronized(this) {
        val priorities = listOf(DownloadPriority.HIGH, DownloadPriority.NORMAL, DownloadPriority.LOW)
        mainloop@ for (priority in priorities) {
            val queue = queues[priority]
            // Heads with nothing pending are dropped, so the scan moves on to the next set and
            // then to the next priority.
            while (!queue.isNullOrEmpty()) {
                if (queue[0].hasPending()) {
                    @Suppress("UNCHECKED_CAST")
                    val resourceSet = queue[0] as ResourceIterator<DownloadResource>
                    // resource() calls next(), so each pass that reaches this line takes a new
                    // resource from the head set. The set stays at the head until hasPending
                    // returns false.
                    val resource = resourceSet.resource()

                    // The download is queued on the manager's dispatcher, and schedule returns
                    // without waiting for it.
                    launch {
                        // One attempt returns (true, null), or (false, cause), where cause is an
                        // IOException, "VERIFY_FAILED" or the error body.
                        suspend fun downloadAsync(): Deferred<Pair<Boolean, Any?>> = this@ResourceDownloadManager.async {
                            // Bytes from files finished in this attempt. Example: after a 100-byte
                            // first file, 30 bytes read of the second is reported as 130.
                            var downloadedSize = 0L
                            val checkHash = resource.getVerifier() != null
                            resource.downloader.getDownloadCalls().forEach {
                                val path = it.key
                                val call = it.value
                                // Files that already exist are skipped, so a retry only fetches
                                // files that were not yet renamed into place.
                                if (!FileUtils.exists(path)) {
                                    val response: Response<ResponseBody?>
                                    try {
                                        response = call.execute()
                                    } catch (e: IOException) {
                                        // Any failure returns at once and ends the whole attempt.
                                        return@async Pair(false, e)
                                    }
                                    if (response.isSuccessful && response.body() != null) {
                                        // Data goes to a .temp file first and is renamed to path
                                        // only after it passes, so path only ever holds a finished
                                        // file.
                                        val tempFile = File(path + ".temp")
                                        try {
                                            val body = ProgressResponseBody(response.body()!!, object : ThrottledProgressListener(51200L) {
                                                override fun onThrottledProgress(bytesRead: Long, totalBytes: Long, done: Boolean) {
                                                    // Copied into a local so that the progress report
                                                    // posted to the main dispatcher uses the total as it
                                                    // was at this callback.
                                                    val size = downloadedSize
                                                    this@ResourceDownloadManager.launch(Dispatchers.Main) {
                                                        resource.getListener()?.onProgress(size + bytesRead)
                                                    }
                                                }
                                            })
                                            Okio.buffer(Okio.sink(tempFile)).use { sink ->
                                                sink.writeAll(body.source())
                                                sink.flush()
                                            }
                                        } catch (e: IOException) {
                                            FileUtils.delete(tempFile)
                                            return@async Pair(false, e)
                                        }

                                        // The check runs after every file. On failure the temp
                                        // file is deleted and the attempt fails.
                                        if (checkHash && resource.getVerifier()?.verify() != true) {
                                            FileUtils.delete(tempFile)
                                            return@async Pair(false, "VERIFY_FAILED")
                                        }
                                        downloadedSize += tempFile.length()
                                        FileUtils.rename(tempFile.absolutePath, path)
                                    } else {
                                        return@async Pair(false, response.errorBody())
                                    }
                                }
                            }
                            return@async Pair(true, null)
                        }

                        var result = downloadAsync().await()
                        var retry = 0
                        while (!result.first) {
                            retry++
                            if (retry > resource.downloader.getCallCount()) {
                                val e = result.second
                                // The resource is finished even on error, so schedule moves on to
                                // the next one rather than retrying it forever.
                                resourceSet.finish(resource)
                                this@ResourceDownloadManager.launch(Dispatchers.Main) {
                                    resource.getListener()?.onError(e)
                                }
                                schedule()
                                return@launch
                            }
                            result = downloadAsync().await()
                        }
                        resourceSet.finish(resource)
                        this@ResourceDownloadManager.launch(Dispatchers.Main) {
                            resource.getListener()?.onComplete()
                        }
                        schedule()
                    }
                    break@mainloop
                } else {
                    queue.removeAt(0)
                }
            }
        }
    }
}
