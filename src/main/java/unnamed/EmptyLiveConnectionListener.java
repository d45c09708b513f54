/*
 * No-op implementation of every LiveConnectionListener and EngineEventListener callback, so a
 * listener can extend it and override only the events it needs.
 */
package unnamed;

import com.vallenix.tutor.live.engine.AVServiceStatus;
import com.vallenix.tutor.live.engine.NetworkQos;
import com.vallenix.tutor.live.engine.common.userdata.base.IUserData;

public class EmptyLiveConnectionListener implements LiveConnectionListener {
    @Override
    public void onServerTimestamp(long ts) {

    }

    @Override
    public void onTCPConnected() {

    }

    @Override
    public void onTCPConnecting() {

    }

    @Override
    public void onUDPConnected() {

    }

    @Override
    public void onUDPConnecting() {

    }

    /**
     * Overload that also carries a connection code; LiveCallbackHandler posts it as its own
     * message, separate from the plain connecting event.
     */
    @Override
    public void onUDPConnecting(int udpInfo) {

    }

    @Override
    public void onNetworkQosReceived(NetworkQos[] networkQos) {

    }

    /**
     * LiveCallbackHandler posts the connected message only when TCP and UDP are both up.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onPlayBellEnded(int bellId) {

    }

    @Override
    public void onError(int type, int errno) {

    }

    @Override
    public void onUserData(IUserData userData) {

    }

    @Override
    public void onAVServiceStatusChanged(AVServiceStatus avServiceStatus) {

    }

    @Override
    public void onVideoKeyframeReceived(int userId, int trackType) {

    }

    @Override
    public void onEngineTrace(String trace, int level) {

    }
}
