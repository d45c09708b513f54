/*
 * Adds TCP and UDP connection progress, the combined connected event, network QoS and server time
 * to the shared engine events.
 */
package unnamed;

import com.vallenix.tutor.live.engine.NetworkQos;

public interface LiveConnectionListener extends EngineEventListener {

    void onUDPConnecting();

    void onTCPConnected();

    void onServerTimestamp(long ts);

    void onUDPConnected();

    void onTCPConnecting();

    void onConnected();

    void onNetworkQosReceived(NetworkQos[] qos);

    void onUDPConnecting(int code);
}
