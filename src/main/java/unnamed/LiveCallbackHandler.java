/*
 * Live-engine callback that, on top of the shared message forwarding, tracks whether the TCP and
 * UDP links are each connected. Every connect and connecting event posts its own message. A
 * combined connected message follows whenever a link comes up while the other one is already up.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.vallenix.tutor.live.engine.ILiveEngineCallback;
import com.vallenix.tutor.live.engine.NetworkQos;

public final class LiveCallbackHandler extends HandlerEngineCallback
        implements ILiveEngineCallback {
    /**
     * Set when each link connects; each flag is cleared while its link reconnects.
     */
    private boolean connectedTcp = false;
    private boolean connectedUdp = false;

    public LiveCallbackHandler(Handler handler) {
        super(handler);
    }

    @Override
    public final String getTag() {
        return "LiveEngineCallback";
    }

    @Override
    public final void onTCPConnected() {
        Log.d(getTag(), "onTCPConnected");
        this.connectedTcp = true;
        // CALLBACK_ON_TCP_CONNECTED is posted before the possible CALLBACK_ON_CONNECTED, so
        // receivers see TCP-connected first.
        this.handler.obtainMessage(CALLBACK_ON_TCP_CONNECTED).sendToTarget();
        notifyIfConnected();
    }

    @Override
    public final void onTCPConnecting() {
        Log.d(getTag(), "onTCPConnecting");
        // Clearing the flag blocks the combined connected message until TCP reports connected
        // again.
        this.connectedTcp = false;
        this.handler.obtainMessage(CALLBACK_ON_TCP_CONNECTING).sendToTarget();
    }

    @Override
    public final void onUDPConnected() {
        Log.d(getTag(), "onUDPConnected");
        this.connectedUdp = true;
        this.handler.obtainMessage(CALLBACK_ON_UDP_CONNECTED).sendToTarget();
        notifyIfConnected();
    }

    @Override
    public final void onUDPConnecting() {
        Log.d(getTag(), "onUDPConnecting");
        this.connectedUdp = false;
        this.handler.obtainMessage(CALLBACK_ON_UDP_CONNECTING).sendToTarget();
    }

    @Override
    public final void onUDPConnecting(int type) {
        Log.d(getTag(), "onUDPConnectingWithType: " + type);
        // The connect type travels in arg1.
        this.connectedUdp = false;
        Message msg = this.handler.obtainMessage(CALLBACK_ON_UDP_CONNECTING_WITH_TYPE);
        msg.arg1 = type;
        msg.sendToTarget();
    }

    @Override
    public final void onNetworkQosReceived(NetworkQos[] qos) {
        Log.d(getTag(), "onNetworkQosReceived");
        handler.obtainMessage(CALLBACK_ON_NETWORK_QOS, qos).sendToTarget();
    }

    // TCP与UDP都连接成功后才通知已连接
    private void notifyIfConnected() {
        // Example: TCP connects while UDP is false, so nothing is posted; UDP then connects, both
        // flags are true, and connected is posted. A later onUDPConnecting followed by
        // onUDPConnected posts connected again, and a repeated onTCPConnected while both flags are
        // true also posts it again.
        if (this.connectedTcp && this.connectedUdp) {
            Log.d(getTag(), "onConnected");
            handler.obtainMessage(CALLBACK_ON_CONNECTED).sendToTarget();
        }
    }
}
