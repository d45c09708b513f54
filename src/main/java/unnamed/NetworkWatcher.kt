package unnamed

import android.content.IntentFilter
import android.net.ConnectivityManager

/** Tells its callback of each connectivity change while registered (not of the state it finds on registering). */
class NetworkWatcher(private val callback: Callback) {

    interface Callback {
        fun onNetworkChanged()
    }

    private var receiver: NetworkChangeReceiver? = null

    fun register() {
        if (receiver != null) return
        val changes = NetworkChangeReceiver(NetworkUtils.NetworkChangeCallback {
            if (receiver?.isInitialStickyBroadcast != true) callback.onNetworkChanged()
        })
        receiver = changes
        YtkRuntime.getAppContext().registerReceiver(changes, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun unregister() {
        receiver?.let { YtkRuntime.getAppContext().unregisterReceiver(it) }
        receiver = null
    }
}
