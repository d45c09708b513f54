/*
 * Gives callers ping, network-type and signal-strength queries by delegating each one to a static
 * helper. The class holds no state of its own.
 */
package com.vallenix.engine.client.executor;

import com.vallenix.engine.common.live.helper.NetworkHelper;
import com.vallenix.engine.common.live.helper.SignalStrengthHelper;
import com.vallenix.tutor.live.engine.client.PingConfig;
import com.vallenix.tutor.live.engine.client.PingResult;

import unnamed.PingRunner;

public class NetstatExecutor {
    public NetstatExecutor() {

    }

    public PingResult ping(PingConfig config) {
        // The raw ping result passes through validate() before it is returned.
        return PingRunner.run(config).validate();
    }

    public int getNetworkType() {
        return NetworkHelper.getNetworkStatus();
    }
    public int getSignalStrength() {
        return SignalStrengthHelper.adaptSignalStrengthLevel();
    }
}
