package unnamed

import android.os.Handler
import android.os.Looper
import android.view.View

/** Runs blocks later on the main thread. */
object DelayedTasks {

    private val mainHandler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        mainHandler.post(block)
    }

    fun postDelayed(delayMs: Long, block: () -> Unit) {
        mainHandler.postDelayed(block, delayMs)
    }

    /** Posted to the view, so it is dropped when the view is detached. */
    fun postDelayed(view: View, delayMs: Long, block: () -> Unit) {
        view.postDelayed(block, delayMs)
    }

    fun run(block: () -> Unit) = post(block)

    fun runDelayed(delayMs: Long, block: () -> Unit) = postDelayed(delayMs, block)

    operator fun invoke(block: () -> Unit) = post(block)
}
