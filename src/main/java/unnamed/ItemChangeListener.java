package unnamed;

import com.zensazo.android.common.network.host.HostSets;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's host source: it holds the current host-set key (dev, test, pre, online) and the
 * registered HostSets, and tells each of them when the key changes. onItemsChanged receives the
 * host items of a newly applied config.
 */
public abstract class ItemChangeListener {
    private final List<HostSets> registered = new CopyOnWriteArrayList<>();
    private volatile String currentKey;

    public abstract void onItemsChanged(Collection<HostItem> items);

    /** Null until a host has been applied; HostSets then falls back to its default host. */
    public final String getCurrentKey() {
        return currentKey;
    }

    /**
     * Makes this the host source of hostSets; when a key is already applied the host sets are told
     * at once, so their services get built.
     */
    public final void register(HostSets hostSets) {
        if (!registered.contains(hostSets)) {
            registered.add(hostSets);
        }
        hostSets.setHostSource(this);
        if (currentKey != null) {
            hostSets.notifyListener(currentKey);
        }
    }

    public final void setHostSource(HostSets hostSets) {
        register(hostSets);
    }

    public final void setHostSets(HostSets hostSets) {
        register(hostSets);
    }

    public final void addHostSets(HostSets hostSets) {
        register(hostSets);
    }

    public final void onHostSetsChanged(HostSets hostSets) {
        register(hostSets);
    }

    public final void onHostChanged(String key) {
        currentKey = key;
        for (HostSets hostSets : registered) {
            RequestConfig config = hostSets.getCurrentHost();
            if (config != null) {
                onItemsChanged(config.getEntries());
            }
            hostSets.notifyListener(key);
        }
    }
}
