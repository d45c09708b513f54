/*
 * One receiver serves every registered action: it looks up the listener by the intent's action and
 * calls it. The filter is built when registerTo runs, so actions must be registered first.
 * unregisterFrom keeps the listeners, so a later registerTo can attach them again.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The local broadcasts a fragment or dialog listens to: register(action, listener) collects them,
 * registerTo/unregisterFrom attach them to the app's LocalBroadcastManager.
 */
public final class BroadcastRegistrar {

    public interface BroadcastListener {
        void onBroadcast(Intent intent);

        BroadcastRegistrar getBroadcastRegistrar();
    }

    private final Map<String, BroadcastListener> listeners = new LinkedHashMap<>();
    private BroadcastReceiver receiver;

    /**
     * Keyed by action: a second listener for the same action replaces the first.
     */
    public BroadcastRegistrar register(String action, BroadcastListener listener) {
        listeners.put(action, listener);
        return this;
    }

    public void registerTo(Context context) {
        // A second registerTo while attached, or one with no actions, does nothing, so the
        // receiver is never registered twice.
        if (receiver != null || listeners.isEmpty()) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : listeners.keySet()) {
            filter.addAction(action);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                BroadcastListener listener = listeners.get(intent.getAction());
                if (listener != null) {
                    listener.onBroadcast(intent);
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregisterFrom(Context context) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
