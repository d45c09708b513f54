/*
 * Message codes 2000–2006 that BaseLiveController.notifyListener matches on msg.what, alongside
 * the matching callback methods.
 */
package com.vallenix.tutor.live.engine;

public interface ILiveEngineCallback extends IBaseEngineCallback {
    int CALLBACK_ON_TCP_CONNECTED = 2001; // TCP已经连接
    int CALLBACK_ON_TCP_CONNECTING = 2002; //TCP正在连接
    int CALLBACK_ON_UDP_CONNECTED = 2003; // UDP已经连接
    int CALLBACK_ON_UDP_CONNECTING = 2004; //UDP正在连接
    int CALLBACK_ON_CONNECTED = 2000; //引擎初始化完成
    /**
     * In notifyListener, the type for this code travels in msg.arg1 to onUDPConnecting(int).
     */
    int CALLBACK_ON_UDP_CONNECTING_WITH_TYPE = 2005;
    //网络qos
    int CALLBACK_ON_NETWORK_QOS = 2006;


    void onTCPConnecting();
    void onTCPConnected();
    void onUDPConnecting();
    void onUDPConnecting(int type);
    void onUDPConnected();
    void onNetworkQosReceived(NetworkQos[] qArray);
}
