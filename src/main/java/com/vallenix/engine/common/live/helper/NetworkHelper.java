/*
 * Maps the active connection to the engine's network-type constants and keeps at most one
 * connectivity receiver registered. getNetworkStatus reads the active network and picks Wi-Fi,
 * Ethernet or a mobile generation from its type and subtype; no network, or one that is not
 * connected, counts as unknown. initNetworkReceiver replaces the static receiver under the class
 * lock, so calling it again swaps in the new callback.
 */
package com.vallenix.engine.common.live.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.vallenix.engine.sdk.api.EngineConstData;

import org.webrtc.ContextUtils;

/**
 * The device's network as the engine counts it (EngineConstData.NETWORK_TYPE_*), and the one
 * receiver that tells the engine when it changes.
 */
public final class NetworkHelper {

    public interface INetworkChangeCallback {
        void onNetworkChange(String reason);
    }

    /**
     * The one receiver this class has registered, replaced only inside initNetworkReceiver.
     */
    private static BroadcastReceiver receiver;

    private NetworkHelper() {
    }

    /** Registers the callback for connectivity changes, replacing the one before. */
    public static synchronized void initNetworkReceiver(final INetworkChangeCallback callback) {
        Context context = ContextUtils.getApplicationContext();
        // Unregistering the old receiver first keeps a single receiver, so the earlier callback
        // gets no further events.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The reason passed on is the broadcast's action, which is always the connectivity
                // action because that is the only action in the filter.
                callback.onNetworkChange(intent.getAction());
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network counts only when it is connected; one that is still connecting is treated as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static int getNetworkStatus() {
        NetworkInfo info = activeNetwork(ContextUtils.getApplicationContext());
        if (info == null || !info.isConnected()) {
            return EngineConstData.NETWORK_TYPE_UNKNOWN;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return EngineConstData.NETWORK_TYPE_WIFI;
            case ConnectivityManager.TYPE_ETHERNET:
                return EngineConstData.NETWORK_TYPE_ETHERNET;
            case ConnectivityManager.TYPE_MOBILE:
                // For mobile networks, the subtype decides the generation.
                return mobileType(info.getSubtype());
            default:
                return EngineConstData.NETWORK_TYPE_UNKNOWN;
        }
    }

    /**
     * LTE maps to 4G and the five listed subtypes map to 2G; every other subtype, including
     * unknown ones, is reported as 3G.
     */
    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return EngineConstData.NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return EngineConstData.NETWORK_TYPE_4G;
            default:
                return EngineConstData.NETWORK_TYPE_3G;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        // A null context, or a missing connectivity service, gives null, which the callers read as
        // no network.
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
