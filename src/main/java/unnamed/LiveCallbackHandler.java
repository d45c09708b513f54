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
        // 2001 is posted before the possible 2000, so receivers see TCP-connected first.
        this.handler.obtainMessage(2001).sendToTarget();
        notifyIfConnected();
    }

    @Override
    public final void onTCPConnecting() {
        Log.d(getTag(), "onTCPConnecting");
        this.connectedTcp = false;
        this.handler.obtainMessage(2002).sendToTarget();
    }

    @Override
    public final void onUDPConnected() {
        Log.d(getTag(), "onUDPConnected");
        this.connectedUdp = true;
        this.handler.obtainMessage(2003).sendToTarget();
        notifyIfConnected();
    }

    @Override
    public final void onUDPConnecting() {
        Log.d(getTag(), "onUDPConnecting");
        this.connectedUdp = false;
        this.handler.obtainMessage(2004).sendToTarget();
    }

    @Override
    public final void onUDPConnecting(int type) {
        Log.d(getTag(), "onUDPConnectingWithType: " + type);
        this.connectedUdp = false;
        Message msg = this.handler.obtainMessage(2005);
        msg.arg1 = type;
        msg.sendToTarget();
    }

    @Override
    public final void onNetworkQosReceived(NetworkQos[] qos) {
        Log.d(getTag(), "onNetworkQosReceived");
        handler.obtainMessage(2006, qos).sendToTarget();
    }

    // TCP与UDP都连接成功后才通知已连接
    private void notifyIfConnected() {
        if (this.connectedTcp && this.connectedUdp) {
            Log.d(getTag(), "onConnected");
            handler.obtainMessage(2000).sendToTarget();
        }
    }
}
