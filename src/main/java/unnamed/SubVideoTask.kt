/*
 * Plays one segment of a shared video player, from startMillis to endMillis. load either loads the
 * URL paused or seeks just past the segment start. execute resumes playback and suspends until
 * playback nears endMillis, or, when endMillis is -1, until the video completes. fragment, onShow
 * and onStarted must be set first.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SubVideoTask(
        val startMillis: Long,
        val endMillis: Long,
        private val videoUrl: String?
) : Task2 {
    lateinit var fragment: VideoPlayerFragment
    lateinit var onShow : (() -> Unit)
    lateinit var onStarted : (() -> Unit)
    var autoSeek = true
    override fun prepare() {
        onShow()
    }

    override suspend fun load() {
        if (!fragment.sourceLoaded) {
            fragment.loadUrlPaused(videoUrl)
        } else if (autoSeek) {
            // Seeks one 40 ms step past the start, so a start of 1000 lands at 1040.
            fragment.seekWithoutResuming((startMillis + stepMillis(1)).toInt())
            fragment.resetHideControlsTimer()
        } else {
            // A false autoSeek skips the seek once, then is restored for the next load.
            autoSeek = true
        }
    }

    override suspend fun execute() {
        if (videoUrl.isNullOrEmpty()) return
        suspendCancellableCoroutine<Unit> { cont ->
            // Finishes two steps before the end of the sub video; -1 means no end
            fragment.pointListener = {
                if (endMillis != -1L && it >= endMillis - stepMillis(2)) {
                    // With endMillis 5000, this fires at the first point of 4920 or more.
                    fragment.resetHideControlsTimer()
                    fragment.pointListener = null
                    cont.resume(Unit)
                }
            }
            // The last sub video (-1) ends with the video itself.
            if (endMillis == -1L) {
                fragment.onCompleteCallback = {
                    fragment.onCompleteCallback = null
                    fragment.pointListener = null
                    cont.resume(Unit)
                }
            }
            fragment.resumePlay()
            onStarted()
        }
    }

    companion object {
        // Each step lasts 40 ms
        private fun calcStepMillis(stepCount: Int): Long {
            return stepCount * 40L
        }
        fun stepMillis(stepCount: Int): Long = calcStepMillis(stepCount)
    }
}
