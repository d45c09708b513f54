/*
 * Fetches video metadata on a worker thread, first from a CDN path and then from the by-id API.
 * Either source yields null on an IO error, a non-success status or a missing body, and any null
 * from the CDN triggers the second request. FetchRunnable wraps one fetch and posts back to the
 * main thread afterwards.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.support.annotation.WorkerThread
import com.vallenix.tutor.live.LiveAndroid
import com.vallenix.tutor.live.module.foreignvideo.api.ForeignVideoApi
import com.vallenix.tutor.live.module.foreignvideo.data.VideoInfo
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 拉取视频信息
 */
class VideoInfoLoader {
    companion object {
        private val executor: ExecutorService = Executors.newSingleThreadExecutor()
        private val mainHandler = Handler(Looper.getMainLooper())

        private val api = ForeignVideoApi()

        /**
         * Picked on first use from the debug flag, so the config is not read when the class loads.
         */
        private val cdnUrlPrefix by lazy {
            val config = LiveAndroid.getSupports()
            if (config.isDebug) {
                "https://test.video-cdn.example/transcodedVideo"
            } else {
                "https://online.video-cdn.example/transcodedVideo"
            }
        }

        fun post(function: () -> Unit) {
            mainHandler.post(function)
        }

        @JvmStatic
        @WorkerThread
        fun fetchVideoInfo(videoId: Long): VideoInfo? {
            // For example, a 404 from the CDN gives null, so the by-id request runs and its result
            // is the one returned.
            return fetchFromCdn(videoId) ?: fetchById(videoId)
        }

        @WorkerThread
        private fun fetchFromCdn(videoId: Long): VideoInfo? {
            val response: Response<VideoInfo>
            try {
                // For videoId 42, the URL is the prefix followed by /42.
                response = api.service.requestVideoInfoFromCdn("$cdnUrlPrefix/$videoId").execute()
            } catch (e: IOException) {
                return null
            }

            return if (response.isSuccessful) {
                response.body()
            } else {
                null
            }
        }

        @WorkerThread
        private fun fetchById(videoId: Long): VideoInfo? {
            val response: Response<VideoInfo>
            try {
                response = api.service.requestVideoInfoById(videoId).execute()
            } catch (e: IOException) {
                return null
            }

            return if (response.isSuccessful) {
                response.body()
            } else {
                null
            }
        }

        class FetchRunnable(private val videoId: Long) : Runnable {

            override fun run() {
                // Exceptions other than IOException, which the fetches let through, are caught and
                // printed here.
                try {
                    val videoInfo = fetchVideoInfo(videoId)
                    if (videoInfo != null) {
                        post { }
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


                post { }
            }
        }
    }
}
