package unnamed

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * Runs blocks on the main thread, now or after a delay.
 */
object DelayedTasks {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(block: () -> Unit) {
        handler.post(block)
    }

    /** Runs at once when already on the main thread, else posts. */
    @JvmStatic
    fun run(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    @JvmStatic
    fun runDelayed(delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }

    @JvmStatic
    fun postDelayed(delayMillis: Long, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }

    /** The block is posted under the caller's token. */
    @JvmStatic
    fun postDelayed(token: Any, delayMillis: Long, block: () -> Unit) {
        handler.postAtTime(block, token, SystemClock.uptimeMillis() + delayMillis)
    }

    operator fun invoke(block: () -> Unit) = post(block)
}
