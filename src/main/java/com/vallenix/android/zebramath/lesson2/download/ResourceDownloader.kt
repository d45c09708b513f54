/*
 * Downloads a URL into a per-URL cache file and can resume a partial download kept in a temporary
 * file. download records the URL and sets rangeStart to the length of any existing temp file. It
 * sends a synchronous request with an HTTP Range header through the shared OkHttp client, and
 * saveResponse streams the body into the temp file, then renames it to the target file. The
 * outcome reaches the listener. The cancelled flag is checked between buffers, and errorReported
 * stops download from reporting a second error after saveResponse has already reported one.
 */
package com.vallenix.android.zebramath.lesson2.download

import android.net.Uri
import unnamed.DirectoryUtils
import unnamed.HttpClientProvider
import unnamed.Logger2
import unnamed.StorageUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

open class ResourceDownloader {

    /**
     * Byte offset sent in the Range header: the existing temp file's length, or 0 when there is no
     * temp file.
     */
    private var rangeStart: Long = 0

    /**
     * Reset to false by each download call; saveResponse checks it before writing and after every
     * buffer.
     */
    var cancelled = false
    var listener: DownloadListener? = null

    private var url: String? = null

    /**
     * url目标文件总长度
     */
    private var contentLength:Long = -1

    /**
     * 本地下载后存储的临时文件后缀名
     */
    private var tempSuffix: String = ""

    /**
     * Set only when saveResponse has reported an IOException and rethrown it, so download's catch
     * skips its own networkError.
     */
    private var errorReported = false



    /**
     * onSuccess is called only after the temp file has been renamed to the target file.
     */
    interface DownloadListener {
        fun onSuccess(url: String?)

        fun onError(errorType: ErrorType)
    }

    enum class ErrorType {
        networkError, taskCancelled, fullDiskError, fileVerifyError
        ;

        /**
         * Each constant's string is the same as its name.
         */
        override fun toString(): String {
            return when (this) {
                networkError -> "networkError"
                taskCancelled -> "taskCancelled"
                fullDiskError -> "fullDiskError"
                fileVerifyError -> "fileVerifyError"
            }
        }
    }

    init {
        val rand = Random()
        // nextInt(900000) gives 0..899999, so the suffix number is 100000..999999; it is fixed per
        // instance, so another instance looks for a differently named temp file.
        tempSuffix = "-tmp" + (rand.nextInt(900000) + 100000)
    }

    /**
     * 根据Url获取本地存储对应url的缓存文件
     */
    val targetFile: File?
        get() = getCacheFile(url)

    /**
     * Target path plus the suffix, e.g. a target ending "h-a-b.zip" gives a temp file ending
     * "h-a-b.zip-tmp123456"; null when there is no URL yet.
     */
    private val tempFile: File?
        get() {
            val targetFile = targetFile
            return if (targetFile == null) {
                null
            } else File(targetFile.absolutePath + tempSuffix)

        }

    /**
     * 下载文件支持断点续传，自动以范围格式设置下载范围，设置range入参
     * start：是文件中开始字节的偏移量。
     * @return --  请检查 DownloadListener中的回调，下载结束或者失败都有回调 知晓
     */
    fun download(url: String): Boolean {
        this.url = url;
        cancelled = false;
        errorReported = false
        val tempFile = tempFile
        // A 5000-byte temp file gives rangeStart 5000 and the header "bytes=5000-"; with no temp
        // file the header is "bytes=0-".
        rangeStart = if (tempFile != null && tempFile.exists())
            tempFile.length()
        else 0

        val request = Request.Builder()
            .url(url)
            .header("Range", "bytes=" + rangeStart + "-")
            .build()

        var call =  okHttpClient.newCall(request) ?: return false
        // Holds whether the download succeeded; false makes the finally block delete the target
        // file.
        var closed = true
        try {
            val response = call.execute()
            // Parsed only once per instance, from Content-Range, so later downloads keep the first
            // value.
            if (contentLength == -1L) {
                contentLength = getContentLength(response)   //发现连接构建完成即可获取urlLength
            }
            closed = saveResponse(response)
            response.body()?.close()
        } catch (e: Throwable) {
            closed = false
            // Any Throwable not already reported by saveResponse is reported as networkError.
            if (!errorReported) listener?.onError(ErrorType.networkError)
        } finally {
            // Only the target file is deleted, so a partial temp file left by cancellation or a
            // read failure can be resumed.
            if (!closed) {
                targetFile?.delete()
            }
        }
        return closed
    }

    private fun saveResponse(response: Response): Boolean {
        // use closes the response on every return path and on exceptions.
        response.use {
            if (cancelled) {
                listener?.onError(ErrorType.taskCancelled)
                return false
            }
            // The temp file is deleted so the next attempt starts again at byte 0.
            if (!response.isSuccessful) {
                tempFile?.delete()
                listener?.onError(ErrorType.networkError)
                return false
            }
            if (!hasEnoughSpace()) {
                listener?.onError(ErrorType.fullDiskError)
                return false
            }
            // The returned length is discarded.
            getContentLength(response)  //上述进度已处理，此处可不处理
            val responseBody = response.body() ?: return false
            val `is` = responseBody.byteStream()
            var bytesRead = 0
            val buffer = ByteArray(1024 * 4)
            var outStream: FileOutputStream? = null
            var lastUpdateTime = System.currentTimeMillis()
            // 读取失败视为网络错误，其余IO失败视为文件错误
            var isRead = true
            try {
                val tempFile = tempFile
                if (tempFile == null) {
                    return false
                }
                val parentFile = tempFile.parentFile
                if (!parentFile.exists() && !parentFile.mkdirs()) {
                    listener?.onError(ErrorType.fileVerifyError)
                    return false
                }
                // Append mode makes new bytes follow the rangeStart bytes already in the temp
                // file; a full (non-206) body overwrites it instead.
                outStream = FileOutputStream(tempFile, response.code() == 206)
                // isRead is false while read runs and true after it, so an IOException from read
                // is reported as networkError and one from write as fileVerifyError.
                while (true) {
                    isRead = false
                    bytesRead = `is`.read(buffer)
                    if (bytesRead == -1) break
                    isRead = true
                    outStream.write(buffer, 0, bytesRead)
                    val current = System.currentTimeMillis()
                    // Limits this block to at most once per 300 ms of copying.
                    if (current - lastUpdateTime > 300) {
                        lastUpdateTime = System.currentTimeMillis()

                        listener?.let {
                            // 仅读取响应总长度，结果未使用
                            responseBody.contentLength()
                        }
                    }
                    if (cancelled) {
                        listener?.onError(ErrorType.taskCancelled)
                        return false
                    }
                }
                val targetFile = targetFile
                // If the rename fails but a target file already exists, no callback is made and
                // saveResponse still returns true.
                if (tempFile.renameTo(targetFile)) {
                    listener?.let {
                        // 仅读取响应总长度，结果未使用
                        responseBody.contentLength()
                        it.onSuccess(url)
                    }
                } else if (targetFile == null || !targetFile.exists()) {
                    listener?.onError(ErrorType.fileVerifyError)
                }
            } catch (e: IOException) {
                if (isRead) listener?.onError(ErrorType.fileVerifyError) else listener?.onError(ErrorType.networkError)
                errorReported = true
                // Rethrown so download's catch marks the download as failed and deletes the target
                // file.
                throw e
            } finally {
                `is`.close()
                if (outStream != null) {
                    outStream.flush()
                    outStream.close()
                }
            }
        }
        return true
    }

    companion object {
        /**
         * Set on first use by getCacheFile and shared by all instances.
         */
        var cacheDir: File? = null

        /**
         * Built once, on first access, and shared by all downloads.
         */
        val okHttpClient: OkHttpClient by lazy {
            HttpClientProvider.newBuilder().connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .build()
        }

        fun getContentLength(response: Response?): Long {
            return parseContentLength(response)
        }

        private fun parseContentLength(response: Response?): Long {
            var contentLength = -1L;
            if (response != null) {
                val contentRange = response.header("Content-Range") ?: return -1;
                try {
                    val parts = contentRange.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
                    contentLength = parts[1].toLong()
                } catch (ex: NumberFormatException) {
                    Logger2.warn(ResourceDownloader::class.java.simpleName, "The HttpResponse contains an invalid instance-length: $contentRange")
                }
            }
            return contentLength
        }

        /**
         * 判断文件目录是否有足够的空间缓存该下载项的文件
         *
         * @return 是否够用
         */
        fun hasEnoughSpace(): Boolean {
            val availableBytes = StorageUtils.getAvailableBytes()
            // True when at least 20 MiB (20971520 bytes) are available.
            return !(availableBytes < 20 * 1024 * 1024)
        }

        fun getCacheFile(url: String?): File? {
            if (url == null) {
                return null
            }

            if (cacheDir == null) {
                var base = StorageUtils.getStorageDir()
                cacheDir = File(base, "download")
            }
            DirectoryUtils.ensureExists(cacheDir)
            val uri = Uri.parse(url)
            // Host "h" with path segments ["a", "b.zip"] gives the file name "h-a-b.zip"; the
            // query string is not used, so URLs that differ only in their query map to the same
            // file.
            return File(cacheDir, uri.host + "-" + uri.pathSegments.joinToString("-") { it })
        }

    }
}
