/*
 * Handles gaining and losing a network the same way: after a 500 ms delay on the main thread it
 * emits DismissSignal, as AppSetup's crash reporter callback also does.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network?) {
        super.onAvailable(network)
        Logger3.debug(this, "network onAvaiable")
        MainThreadPoster.postToMainDelayed(500) {
            DismissSignal.instance.emit()
        }
    }

    override fun onLost(network: Network?) {
        super.onLost(network)
        Logger3.debug(this, "network onLost")
        MainThreadPoster.postToMainDelayed(500) {
            DismissSignal.instance.emit()
        }
    }
}
