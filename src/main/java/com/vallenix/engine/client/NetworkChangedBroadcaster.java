/*
 * Reacts to a network change by pushing the new network status to the current live engine and to
 * the command client, each only when it exists, and then restarting the measurer. The measurer
 * restarts only when a user config is present and the network is available. It uses the live
 * engine's room id, or 0 when there is no live engine, and LiveClient.startMeasurer replaces any
 * measurer already running.
 */
package com.vallenix.engine.client;

import com.vallenix.engine.client.command.CommandClient;
import com.vallenix.engine.common.live.helper.NetworkHelper;
import com.vallenix.engine.sdk.api.EngineSdk;
import com.vallenix.engine.sdk.api.UserConfig;
import com.vallenix.engine.sdk.impl.EngineManager;
import com.vallenix.engine.sdk.impl.LivePlayEngineImpl;

import org.webrtc.ContextUtils;

public class NetworkChangedBroadcaster implements NetworkHelper.INetworkChangeCallback {
    @Override
    public void onNetworkChange(String reason) {
        int roomId = 0;
        LivePlayEngineImpl live = EngineManager.getInstance().getLive();
        if (live != null) {
            roomId = live.getRoomId();
            live.networkTypeChanged(NetworkHelper.getNetworkStatus());
        }
        CommandClient commandClient = EngineManager.getInstance().getClient().getCommandClient();
        if (commandClient != null) {
            commandClient.networkTypeChanged(NetworkHelper.getNetworkStatus());
        }
        //监听到网络变化后启动测速
        UserConfig config = EngineManager.getInstance().getUserConfig();
        if (config != null) {
            if (NetworkHelper.isNetworkAvailable(ContextUtils.getApplicationContext())) {
                // The user type is passed as is; MeasureConfig converts it to its own role code.
                MeasureConfig measureConfig = new MeasureConfig(
                        config.getAppVersion(),
                        EngineSdk.version(),
                        config.getSchedulerHost(),
                        roomId,
                        config.getNetworkType(),
                        config.getUserType(),
                        config.getProductId());
                EngineManager.getInstance().getClient().startMeasurer(measureConfig);
            }
        }
    }
}
