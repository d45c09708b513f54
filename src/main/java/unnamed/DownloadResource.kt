/*
 * Describes a downloadable resource: an optional verifier, an optional callback for progress,
 * completion and errors, and a downloader that supplies named download calls and is meant to be
 * asked for them off the main thread.
 */
package unnamed

import android.support.annotation.WorkerThread
import okhttp3.ResponseBody
import retrofit2.Call

interface DownloadResource {
    fun getVerifier(): Verifier?
    fun getListener(): DownloadCallback?
    val downloader: Downloader

    interface Verifier {
        fun verify(): Boolean
    }

    interface Downloader {
        fun getCallCount(): Int

        @WorkerThread
        fun getDownloadCalls(): Map<String, Call<ResponseBody>>
    }

    interface DownloadCallback {
        fun onComplete()

        fun onProgress(progress: Long)

        fun onError(error: Any?)
    }

}
