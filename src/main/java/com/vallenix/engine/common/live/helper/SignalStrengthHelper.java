package com.vallenix.engine.common.live.helper;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.vallenix.engine.sdk.api.EngineConstData;

import org.webrtc.ContextUtils;

/**
 * Signal strength as a level from 0 to 4, for the network measurements.
 */
public final class SignalStrengthHelper {

    private static final int LEVELS = 5;

    private SignalStrengthHelper() {
    }

    /** The Wi-Fi level on Wi-Fi; -1 where the level is not known. */
    public static int adaptSignalStrengthLevel() {
        if (NetworkHelper.getNetworkStatus() != EngineConstData.NETWORK_TYPE_WIFI) {
            return -1;
        }
        WifiManager wifi = (WifiManager) ContextUtils.getApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) {
            return -1;
        }
        return WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), LEVELS);
    }
}
