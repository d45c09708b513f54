/*
 * Maps broadcast actions to listeners and serves them all through one BroadcastReceiver on a
 * LocalBroadcastManager. Listeners are added with addListener. register then builds an
 * IntentFilter from the actions present at that moment and installs a receiver that dispatches
 * each matching intent. unregister removes the receiver and drops all listeners. The registered
 * flag makes repeated register or unregister calls do nothing.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import java.util.concurrent.ConcurrentHashMap;

public final class BroadcastRegistry {

    private IntentFilter filter;
    private BroadcastReceiver receiver;
    /**
     * This class has no setter for minLevel or maxLevel, so they stay 1 and 3.
     */
    private int minLevel = 1;
    private int maxLevel = 3;
    private volatile boolean registered = false;
    /**
     * Keyed by action, so adding a second listener for the same action replaces the first.
     */
    ConcurrentHashMap<String, ListenerEntry> listeners = new ConcurrentHashMap<String, ListenerEntry>();

    public final void register(LocalBroadcastManager localBroadcastManager) {
        if (registered) {
            return ;
        }
        registered = true;
        // The filter is fixed at this point: listeners added later for new actions get nothing
        // from this receiver.
        filter = new IntentFilter();
        for (ListenerEntry listenerEntry : listeners.values()) {
            filter.addAction(listenerEntry.action);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(final Context context, final Intent intent) {
                for (final ListenerEntry listenerEntry : listeners.values()) {
                    final String action = intent.getAction();
                    // A fragment listener is invoked only while it is showing, meaning a
                    // DialogFragment needs a dialog and any other Fragment needs a view; any
                    // non-fragment listener is invoked whenever the action matches.
                    boolean invoke = (listenerEntry.listener instanceof DialogFragment ? ((DialogFragment) listenerEntry.listener).getDialog() != null : (!(listenerEntry.listener instanceof Fragment) || ((Fragment) listenerEntry.listener).getView() != null)) && action.equals(listenerEntry.action);
                    if (invoke) {
                        listenerEntry.listener.onBroadcast(intent);
                    }
                }
            }
        };
        localBroadcastManager.registerReceiver(this.receiver, this.filter);
    }

    public final void unregister(LocalBroadcastManager localBroadcastManager) {
        if (!registered) {
            return ;
        }
        registered = false;
        localBroadcastManager.unregisterReceiver(receiver);
        // Listeners are cleared as well, so a later register finds none unless they are added
        // again.
        listeners.clear();
        receiver = null;
        filter = null;
    }

    public final BroadcastRegistry addListener(String action, BroadcastListener broadcastHandler){
        listeners.put(action, new ListenerEntry(action, broadcastHandler));
        return this;
    }

    public final int getMinLevel() {
        return minLevel;
    }

    public final int getMaxLevel() {
        return maxLevel;
    }

    public final boolean hasNoListeners() {
        return listeners.isEmpty();
    }

    public interface BroadcastListener {
         void onBroadcast(Intent intent);

         BroadcastRegistry createRegistry();
    }

    final static class ListenerEntry {
        BroadcastListener listener;
        String action;

        public ListenerEntry(String action,BroadcastListener broadcastHandler) {
            this.action = action;
            this.listener = broadcastHandler;
        }
    }
}
