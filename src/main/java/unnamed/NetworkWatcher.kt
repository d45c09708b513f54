package unnamed

import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Tells its callback of each connectivity change while registered (not of the state it finds on
 * registering). A Listener hears which change it was: lost, back, or another network.
 */
class NetworkWatcher(private val callback: Callback) {

    interface Callback {
        fun onNetworkChanged()
    }

    interface Listener : Callback {
        fun onNetworkError()
        fun onNetworkAvailable()
    }

    private var receiver: NetworkChangeReceiver? = null
    private var connected = false

    fun register() {
        if (receiver != null) return
        connected = NetworkUtils.isConnected()
        val changes = NetworkChangeReceiver(NetworkUtils.NetworkChangeCallback {
            if (receiver?.isInitialStickyBroadcast != true) notifyChange()
        })
        receiver = changes
        YtkRuntime.getAppContext().registerReceiver(changes, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    private fun notifyChange() {
        val wasConnected = connected
        connected = NetworkUtils.isConnected()
        val listener = callback as? Listener
        when {
            listener == null -> callback.onNetworkChanged()
            !connected -> listener.onNetworkError()
            !wasConnected -> listener.onNetworkAvailable()
            else -> listener.onNetworkChanged()
        }
    }

    fun unregister() {
        receiver?.let { YtkRuntime.getAppContext().unregisterReceiver(it) }
        receiver = null
    }
}
