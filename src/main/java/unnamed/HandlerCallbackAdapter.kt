/*
 * Lets a Kotlin function serve as a Handler.Callback, returning its result.
 */
package unnamed

import android.os.Handler
import android.os.Message

internal class HandlerCallbackAdapter(private val function: (Message?) -> (Boolean))
    : Handler.Callback {

    override fun handleMessage(msg: Message?): Boolean {
        return function(msg)
    }
}
