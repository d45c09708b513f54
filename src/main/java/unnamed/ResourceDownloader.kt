/*
 * start removes duplicate urls, makes one Progress per url in a list shared by every task, and
 * queues one task per url on a fixed pool. Each task downloads or skips its file and counts down a
 * shared counter; the task that reaches zero with no failure posts onSuccess. The first exception
 * sets failed, stops the pool and posts onError. cancel sets the same flag, which the read loop
 * checks between chunks.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.vallenix.android.ytkresourcecache.FileCacheStorage
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Downloads a set of resource urls into a FileCacheStorage, at most maxThread at a time. Files already cached
 * are skipped unless forceDownload. The callbacks run on the main thread: onProgress after each chunk, then
 * onSuccess once every file is in place, or onError at the first failure (the others are cancelled).
 */
class ResourceDownloader(
    private val resources: List<String>,
    private val cacheStorage: FileCacheStorage,
    private val client: OkHttpClient,
    private val forceDownload: Boolean = false,
    private val onSuccess: () -> Unit = {},
    private val onError: (Throwable) -> Unit = {},
    private val onProgress: (List<Progress>) -> Unit = {},
    private val maxThread: Int = 3
) {
    // Written on worker threads and read on the main thread inside onProgress, so both fields are
    // volatile. contentLength stays -1 until a response reports a length or the download ends.
    class Progress(val url: String) {
        @Volatile
        var downloadedBytes: Long = 0L

        @Volatile
        var contentLength: Long = -1L

        fun totalBytes(): Long = contentLength
    }

    private val running = AtomicBoolean(false)
    private val failed = AtomicBoolean(false)
    private val mainHandler = Handler(Looper.getMainLooper())
    private var executor: ExecutorService? = null

    fun isRunning(): Boolean = running.get()

    fun start() {
        // A second start while one is running returns at once; a new run is possible only after
        // finish or cancel clears running.
        if (!running.compareAndSet(false, true)) return
        failed.set(false)
        // For example, [a, b, a] gives two tasks and remaining starts at 2.
        val urls = resources.distinct()
        val progresses = urls.map { Progress(it) }
        val remaining = AtomicInteger(urls.size)
        // No urls: onSuccess is posted at once and no pool is made.
        if (urls.isEmpty()) {
            finish { onSuccess() }
            return
        }
        // maxThread 3 with 2 urls makes 2 threads; a maxThread of 0 or less still makes 1.
        val pool = Executors.newFixedThreadPool(maxThread.coerceIn(1, urls.size))
        executor = pool
        progresses.forEach { progress ->
            pool.execute {
                try {
                    download(progress, progresses)
                    // A file skipped because getCachedFile returned null still counts down here,
                    // so it does not hold back onSuccess.
                    if (remaining.decrementAndGet() == 0 && !failed.get()) {
                        finish { onSuccess() }
                    }
                } catch (e: Throwable) {
                    // Only the first failing task reports. Later ones, and the
                    // InterruptedException that cancel causes, find failed already set and post
                    // nothing.
                    if (failed.compareAndSet(false, true)) {
                        pool.shutdownNow()
                        finish { onError(e) }
                    }
                }
            }
        }
        // No new tasks are accepted after this, but the queued ones still run and the threads end
        // when they finish.
        pool.shutdown()
    }

    fun cancel() {
        // Nothing is posted on cancel. Callbacks already posted still run, and each running task
        // stops at its next chunk because failed is set.
        failed.set(true)
        executor?.shutdownNow()
        running.set(false)
    }

    private fun download(progress: Progress, all: List<Progress>) {
        // Without a cache file for the url there is nothing to write to, so the url is skipped.
        val target = cacheStorage.getCachedFile(progress.url) ?: return
        // Only a non-empty cached file counts as present; a zero-length one is downloaded again.
        if (!forceDownload && target.exists() && target.length() > 0) {
            progress.contentLength = target.length()
            progress.downloadedBytes = target.length()
            post { onProgress(all) }
            return
        }
        val response = client.newCall(Request.Builder().url(progress.url).build()).execute()
        response.use {
            // A response outside 2xx throws and so fails the whole run through the catch in start.
            if (!it.isSuccessful) throw java.io.IOException("HTTP " + it.code() + " for " + progress.url)
            val body = it.body() ?: throw java.io.IOException("no body for " + progress.url)
            progress.contentLength = body.contentLength()
            target.parentFile?.mkdirs()
            // Bytes go to a .tmp file that is renamed at the end, so target never holds a partial
            // download and the cache check above never mistakes one for a full file.
            val temp = File(target.path + ".tmp")
            body.byteStream().use { input ->
                temp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        if (failed.get()) throw InterruptedException("cancelled")
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        // Not atomic, but only this task writes this Progress.
                        progress.downloadedBytes += n
                        post { onProgress(all) }
                    }
                }
            }
            // With no length from the server, the total becomes the bytes read: -1 with 5000 bytes
            // read gives 5000.
            if (progress.contentLength < 0) progress.contentLength = progress.downloadedBytes
            if (!temp.renameTo(target)) throw java.io.IOException("can't move " + temp + " to " + target)
        }
        post { onProgress(all) }
    }

    // running is cleared before posting, so isRunning is already false when the callback runs.
    private fun finish(callback: () -> Unit) {
        running.set(false)
        post(callback)
    }

    private fun post(callback: () -> Unit) {
        mainHandler.post { callback() }
    }
}
