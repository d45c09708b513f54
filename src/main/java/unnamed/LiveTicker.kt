package unnamed

import android.os.Handler
import android.os.Message

/**
 * A once-a-second tick for the live screen: while running, each message 1 calls the callback and
 * sends the next message a second later. The screen makes the handler and starts it on resume.
 */
class LiveTicker {
    var callback: (() -> Unit)? = null
    var handler: Handler? = null
    var running = false

    fun stop() {
        running = false
        handler?.removeCallbacksAndMessages(null)
    }

    class TickCallback(private val ticker: LiveTicker) : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what != 1 || !ticker.running) return false
            ticker.callback?.invoke()
            ticker.handler?.sendEmptyMessageDelayed(1, 1000L)
            return true
        }
    }
}
