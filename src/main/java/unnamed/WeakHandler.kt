/*
 * Passes each Message to a Handler.Callback held weakly and drops messages once it is collected;
 * the callback's return value is ignored.
 */
package unnamed

import android.os.Handler
import android.os.Message
import java.lang.ref.WeakReference

class WeakHandler(context: Handler.Callback) : MessageHandler() {

    private val callbackRef: WeakReference<Handler.Callback>

    init {
        callbackRef = WeakReference(context)
    }

    override fun handleMessage(msg: Message?) {
        super.handleMessage(msg)
        callbackRef.get()?.let {
            it.handleMessage(msg)
        }
    }
}
