/*
 * Loads a live room's quiz and makes sure all of its resource files are cached, reporting progress
 * and the result to a FetchListener. fetchData stores the mission and room and checks the network,
 * asking for confirmation when not on Wifi, then calls fetchQuiz. fetchQuiz requests the quiz and
 * either reports it at once or starts a ResourceDownloader for uncached files. Any failure goes to
 * onFetchFailed, which retries automatically and then shows an error dialog offering a retry or
 * closing the activity. fetchData must run first, because fetchQuiz reads the room it sets.
 */
package unnamed

import android.view.Gravity
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.dialog.DialogArgs
import com.vallenix.android.zebramath.livecast.api.LivecastApi
import com.vallenix.android.zebramath.livecast.data.Quiz
import com.vallenix.android.zebramath.livecast.data.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LiveResourceLoader(val activity: BaseActivity) {
    private var missionId: Int = 0
    private lateinit var room: Room

    /**
     * Counts automatic retries since the last fetchData call or dialog confirmation.
     */
    private var retryCount = 0
    var listener: FetchListener? = null
    /**
     * Set only when some resources are not cached, so cancelDownload has something to stop.
     */
    private var downloader: ResourceDownloader? = null

    fun fetchData(missionId: Int, room: Room) {
        this.missionId = missionId
        this.room = room
        retryCount = 0
        notifyStatus("下载课程数据...")
        // A quizId of 0 skips the network entirely and delivers a null quiz to the listener.
        if (room.quizId == 0) {
            onQuizLoaded(null)
            return
        }
        // With no connection only a toast is shown, and the listener gets no further callback.
        if (!NetworkUtils2.isNetworkConnected()) {
            ToastUtils.showCenterDefaultToast()
            return
        }
        activity.launch(Dispatchers.Main) {
            if (!NetworkUtils2.isWifiConnected()) {
                // Suspends until the user answers; declining finishes the activity.
                val result = showAlertDialog(activity, "正在使用非Wifi网络", "你确定要继续下载吗？")
                if (result) {
                    fetchQuiz()
                }
                else {
                    activity.finish()
                }
            }
            else {
                fetchQuiz()
            }
        }
    }

    private fun notifyStatus(status: String) {
        listener?.onStatus(status)
    }

    fun onQuizLoaded(quiz: Quiz?) {
        notifyStatus("下载课程数据成功")
        listener?.onQuizReady(quiz)
    }

    fun cancelDownload() {
        downloader?.cancel()
        downloader = null
    }

    private fun fetchQuiz() {
        val quizId = room.quizId
        // Also checked after the suspending request, since the activity can be destroyed while it
        // waits.
        if (activity.isDestroyed) {
            return
        }
        activity.launch(Dispatchers.Main) {
            val quiz = try {
                LivecastApi.getQuiz(missionId, quizId)
            } catch (e: Throwable) {
                onFetchFailed()
                return@launch
            }
            if (activity.isDestroyed) {
                return@launch
            }
            val resources = quiz.resourceUrls.orEmpty()
            // When every URL is already cached, no downloader is created.
            if (ResourceFileUtils.isAllCached(resources)) {
                onQuizLoaded(quiz)
            }
            else {
                // The success callback delivers the fetched quiz, and a failed download enters the
                // same retry path as a failed request.
                downloader = ResourceDownloader(resources.toMutableList(), ResourceCaches.getResourceCacheStorage(), ApiClient.getHttpClient(), false, {
                    onQuizLoaded(quiz)
                }, {
                    onFetchFailed()
                }, maxThread = 200).apply {
                    start()
                }
            }
        }
    }

    private fun onFetchFailed() {
        if (activity.isDestroyed) {
            return
        }
        // Example: failures at retryCount 0, 1 and 2 each schedule a retry one second later. The
        // retry increments the counter before calling fetchQuiz, so the next failure sees 3 and
        // shows the dialog.
        if (retryCount < 3) {
            postToMainDelayed({
                retryCount++
                fetchQuiz()
            }, 1000L)
        }
        else {
            activity.launch(Dispatchers.Main) {
                // A null result from showActivityDialog counts as cancel. Otherwise the coroutine
                // suspends until confirm or cancel fires.
                val confirmed = showActivityDialog(activity, NetworkErrorFragment::class.java, "mvrx:arg" to DialogArgs(null, null, Gravity.LEFT, true, null, null))?.let { frag ->
                    suspendCoroutine<Boolean> { cont ->
                        frag.addOnConfirmListener {
                            cont.resume(true)
                        }
                        frag.addOnCancelListener {
                            cont.resume(false)
                        }
                    }
                } ?:false
                if (confirmed) {
                    // Confirming starts a fresh round of three automatic retries.
                    retryCount = 0
                    fetchQuiz()
                }
                else {
                    activity.finish()
                }
            }
        }
    }

    /**
     * onStatus receives progress text; onQuizReady receives the quiz, or null when quizId is 0.
     */
    interface FetchListener {
        fun onStatus(status: String)
        fun onQuizReady(quiz: Quiz?)
    }
}
