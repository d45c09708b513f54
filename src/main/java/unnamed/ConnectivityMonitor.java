/*
 * Watches call state and connectivity changes while started and reports them through a Callback.
 * start registers a phone state listener and a connectivity broadcast receiver with the app
 * context, and stop removes both. When constructed with enabled false, both calls do nothing. The
 * receiver reports onNetworkRecovered once each time the device settles on a connected non-Wi-Fi
 * network, using notifiedMobileNetwork to suppress repeats until Wi-Fi is seen again. start
 * registers the receiver on every call, so start and stop are meant to be called in pairs.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class ConnectivityMonitor {
    private PhoneStateListener phoneListener;
    private TelephonyManager telephonyManager;
    private BroadcastReceiver connectivityReceiver;


    private boolean enabled;
    private Callback callback;

    /**
     * True after onNetworkRecovered has fired for the current stretch of mobile connectivity;
     * cleared only when Wi-Fi is seen connected.
     */
    boolean notifiedMobileNetwork;


    public ConnectivityMonitor(boolean enabled, Callback callback) {
        this.enabled = enabled;
        this.callback = callback;
    }

    public final void start() {
        if (enabled) {
            registerPhoneListener();
            registerConnectivityReceiver();
        }

    }

    public final void stop() {
        if (enabled) {
            unregisterPhoneListener();
            unregisterConnectivityReceiver();
        }
    }

    private void registerConnectivityReceiver() {
        // The receiver is kept until stop, so stop unregisters the same instance that start
        // registered.
        if (connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts with no connection change nothing, so the flag survives a brief
                    // drop: Wi-Fi, offline, mobile reports once, but mobile, offline, mobile
                    // reports only the first time.
                    if (NetworkUtils2.isNetworkConnected()) {
                        if (NetworkUtils2.isWifiConnected()) {
                            notifiedMobileNetwork = false;
                        } else {
                            if (!notifiedMobileNetwork) {
                                if (callback != null) {
                                    callback.onNetworkRecovered();

                                }
                                notifiedMobileNetwork = true;
                            }
                        }
                    }

                }
            };
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        AppHelper.getAppContext().registerReceiver(connectivityReceiver, filter);
    }

    private void unregisterConnectivityReceiver() {
        if (connectivityReceiver != null) {
            AppHelper.getAppContext().unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    private void registerPhoneListener() {
        if (phoneListener == null) {
            phoneListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    super.onCallStateChanged(state, incomingNumber);
                    // Both ringing and off-hook call onCallActive, so an incoming call that is
                    // answered calls it twice.
                    if (state == TelephonyManager.CALL_STATE_OFFHOOK
                            || state == TelephonyManager.CALL_STATE_RINGING) {
                        if (ConnectivityMonitor.this.callback != null) {
                            ConnectivityMonitor.this.callback.onCallActive();
                        }
                    }
                }
            };
        }

        // Looked up again on each start; when the service is unavailable the field stays null and
        // stop skips the unlisten.
        telephonyManager = (TelephonyManager) AppHelper.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * The listener object is kept, so the next start listens with the same instance.
     */
    private void unregisterPhoneListener() {
        if (telephonyManager != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * Receives the monitor's events; with a null callback they are dropped.
     */
    public interface Callback {
        void onCallActive();

        void onNetworkRecovered();
    }
}
