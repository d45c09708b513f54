package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The connectivity receiver LiveAndroid.startMonitoring registers: every connectivity broadcast
 * goes to the callback.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
    private final NetworkUtils.NetworkChangeCallback callback;

    public NetworkChangeReceiver(NetworkUtils.NetworkChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onNetworkChanged();
    }
}
