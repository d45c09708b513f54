/*
 * Manages the native live-client handle and the native command client and measurer that are
 * created against it. Construction registers a network-change listener and creates the native
 * client. The measurer and the command client must be released before the live client, and
 * destroyClient does this in that order. A handle of 0 means the native object is absent. The int
 * methods return 0 on success and -1 when a required handle is missing or creation fails.
 */
package com.vallenix.engine.client;

import com.vallenix.engine.client.command.CommandClient;
import com.vallenix.engine.client.command.CommandClientConfig;
import com.vallenix.engine.common.live.helper.NetworkHelper;
import com.vallenix.engine.common.live.network.NetworkRequestGenerator;
import com.vallenix.engine.sdk.api.ILogger;
import com.vallenix.engine.sdk.api.LivePlayEngineCallback;

public class LiveClient {
    private long nativeLiveClient = 0;
    private long nativeCommandClient = 0;
    private long nativeMeasurer = 0;
    CommandClient commandClient;


    public LiveClient(NetworkRequestGenerator networkRequestGenerator, ILogger logger) {
        InitCommon(networkRequestGenerator, logger);
    }

    public void InitCommon(NetworkRequestGenerator networkRequestGenerator, ILogger logger) {
        NetworkHelper.initNetworkReceiver(new NetworkChangedBroadcaster());
        this.nativeLiveClient = nativeCreateLiveClient(new LiveClientConfig(networkRequestGenerator, logger));
    }


    public long getNativeLiveClient() {
        return nativeLiveClient;
    }

    /**
     * Any running measurer is destroyed first, so at most one exists. If native creation returns
     * 0, the method returns -1 and nothing is left running.
     */
    public int startMeasurer(MeasureConfig measureConfig) {
        if(nativeMeasurer != 0) {
            nativeDestroyMeasurer(nativeLiveClient, nativeMeasurer);
            nativeMeasurer = 0;
        }
        nativeMeasurer = nativeCreateMeasurer(nativeLiveClient, measureConfig);
        if(nativeMeasurer == 0) {
            return -1;
        }
        nativeMeasurerStart(nativeMeasurer);
        return 0;
    }

    public int destroyClient() {
        if(nativeLiveClient == 0) {
            return -1;
        }
        if(nativeMeasurer != 0) {
            nativeDestroyMeasurer(nativeLiveClient, nativeMeasurer);
            nativeMeasurer = 0;
        }
        // The child objects are destroyed first because their destroy calls take the live-client
        // handle, which must still be valid.
        destroyCommandClient();
        nativeDestroyLiveClient(nativeLiveClient);
        nativeLiveClient = 0;
        return 0;
    }

    public int createCommandClient(CommandClientConfig config, LivePlayEngineCallback callback) {
        if(nativeLiveClient == 0) {
            return -1;
        }
        // The config reaches native code as its JSON string.
        nativeCommandClient = nativeCreateCommandClient(nativeLiveClient, config.toJson());
        commandClient = new CommandClient(nativeCommandClient);
        commandClient.start(callback);
        return 0;
    }

    public int destroyCommandClient() {
        if (nativeLiveClient == 0 || commandClient == null) {
            return -1;
        }
        // The Java command client is stopped before its native object is destroyed.
        commandClient.stop();
        commandClient = null;
        if (nativeCommandClient != 0){
            nativeDestroyCommandClient(nativeLiveClient, nativeCommandClient);
        }
        nativeCommandClient = 0;
        return 0;
    }

    public CommandClient getCommandClient() {
        return commandClient;
    }

    private native long nativeCreateLiveClient(LiveClientConfig config);
    private native void nativeDestroyLiveClient(long nativeEngineManager);

    private native long nativeCreateCommandClient(long liveClient, String  config);
    private native void nativeDestroyCommandClient(long liveClient, long commandClient);

    private native long nativeCreateMeasurer(long liveClient, MeasureConfig measureConfig);
    private native void nativeDestroyMeasurer(long liveClient, long measurer);
    private native void nativeMeasurerStart(long measurer);



}
