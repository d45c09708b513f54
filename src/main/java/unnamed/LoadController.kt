package unnamed

/**
 * Follows one screen's loading: the listener hears when a load starts and ends. Two listener shapes
 * are in use (the video feed's and the single video's).
 */
class LoadController private constructor(val enabled: Boolean, private val onStart: () -> Unit, private val onEnd: () -> Unit) {

    constructor(enabled: Boolean, listener: LoadListener) : this(enabled, listener::onLoadStart, listener::onLoadFinish)

    constructor(enabled: Boolean, listener: Listener) : this(enabled, listener::onStart, listener::onEnd)

    interface LoadListener {
        fun onLoadStart()
        fun onLoadFinish()
    }

    interface Listener {
        fun onStart()
        fun onEnd()
    }
}
