/*
 * Calls onTick about once a second while running is true, because the Handler callback posts
 * message 1 again before each tick.
 */
package unnamed

import android.os.Handler
import android.os.Message

class PeriodicTicker {

    private var handler: Handler? = null

    var onTick: (() -> Unit)? = null

    private val intervalMs = 1000L

    var running = false

    class TickCallback(
        private val ticker: PeriodicTicker
    ) : Handler.Callback {

        override fun handleMessage(message: Message): Boolean {
            if (ticker.running && message.what == 1) {
                // Because the next message is posted before onTick runs, a stop call made inside
                // onTick still removes it.
                ticker.handler?.sendEmptyMessageDelayed(1, ticker.intervalMs)
                ticker.onTick?.invoke()
            }
            return true
        }
    }

    fun stop() {
        running = false
        handler?.removeMessages(1)
    }

    companion object
}
