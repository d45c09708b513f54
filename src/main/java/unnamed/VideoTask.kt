/*
 * Plays a video through a VideoPlayFragment as a Task2 step: prepare shows it, load preloads the
 * url paused, and execute suspends until playback completes. fragment, onStarted and onShow must
 * be assigned first.
 */
package unnamed

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class VideoTask(private val url: String?):Task2 {
    private var started = false
    lateinit var fragment: VideoPlayFragment
    lateinit var onStarted:()->Unit
    lateinit var onShow: ()->Unit
    override fun prepare() {
        onShow()
    }

    override suspend fun load() {
        if (!started) {
            fragment.loadUrlPaused(url)
        }
    }

    override suspend fun execute() {
        // A null or empty url finishes at once, without calling onStarted.
        if(url.isNullOrEmpty()) {
            return
        }
        return suspendCancellableCoroutine {
            // The callback clears itself so that a later completion cannot resume this
            // continuation twice.
            fragment.onCompleteCallback = {
                fragment.onCompleteCallback = null
                it.resume(Unit)
            }
            if (started) {
                fragment.playUrl(url)
            } else {
                fragment.resumePlay()
            }
            onStarted()
        }
    }

}
