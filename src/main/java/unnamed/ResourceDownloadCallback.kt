/*
 * Receives one resource's download events, adding its last reported byte count to the batch total
 * on completion and classifying errors.
 */
package unnamed

import com.vallenix.tutor.live.LiveAndroid
import okhttp3.ResponseBody
import java.io.IOException

class ResourceDownloadCallback(private val downloadListener: H5KeynoteDownloadQueue.DownloadListener) : DownloadResource.DownloadCallback {
    private var currentBytesSoFar = 0L
    /**
     * Keeps only the latest value, so the total grows by whatever was last reported before
     * completion.
     */
    override fun onProgress(bytes: Long) {
        currentBytesSoFar = bytes
    }

    override fun onComplete() {
        H5KeynoteDownloadQueue.totalBytes += currentBytesSoFar
        currentBytesSoFar = 0
        if (!(H5KeynoteDownloadQueue.queue?.hasNext() == true)) {

        }
    }

    /**
     * A ResponseBody counts as a network error, an IOException as a file error, the VERIFY_FAILED
     * string as a verify error, anything else as unknown.
     */
    override fun onError(e: Any?) {
        when (e) {
            is ResponseBody -> LiveAndroid.ErrorType.networkError
            is IOException -> LiveAndroid.ErrorType.fileOpsError
            "VERIFY_FAILED" -> LiveAndroid.ErrorType.fileVerifyError
            else -> LiveAndroid.ErrorType.unknown
        }
    }

}
