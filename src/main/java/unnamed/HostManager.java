/*
 * Keeps one process-wide HostManager that forwards config and enabled queries to a single
 * Delegate, and gathers host names into two static sets. Item updates pass through a listener that
 * is built on first use. It marks each host with HostStatRecorder and adds it to the primary set,
 * the secondary set, or both, by the item's flags. setHost prefers a host name stored in
 * ServerTime preferences and hands the chosen name to applyHost, which writes it to ServerTime and
 * then tells the listener. setDelegate must run before getConfig or isEnabled.
 */
package unnamed;

import java.net.CookieStore;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class HostManager {
    private static volatile HostManager instance;
    /**
     * Once true it stays true, so setDelegate stores only the first delegate it is given; no shown
     * code clears it.
     */
    private static boolean initialized;
    /**
     * Static and shared by every caller; only the listener's onItemsChanged adds to it, and
     * getPrimaryHosts returns this same set object, so a host added twice appears once.
     */
    private static Set<String> primaryHosts;
    private static Set<String> secondaryHosts;
    /**
     * Public, so code can also assign it directly, which skips the once-only check in setDelegate.
     */
    public Delegate delegate;
    private volatile ItemChangeListener listener;

    private HostManager() {
    }

    static {
        primaryHosts = new HashSet<>();
        secondaryHosts = new HashSet<>();
    }

    public static HostManager getInstance() {
        if (instance == null) {
            synchronized (HostManager.class) {
                if (instance == null) {
                    instance = new HostManager();
                }
            }
        }
        return instance;
    }

    public static void setDelegate(Delegate delegate) {
        if (!initialized) {
            getInstance().delegate = delegate;
            initialized = true;
        }
    }

    public static Set<String> getPrimaryHosts() {
        return primaryHosts;
    }

    public static Set<String> getSecondaryHosts() {
        return secondaryHosts;
    }

    /**
     * Needs a delegate: with none set this.delegate is null and the call throws
     * NullPointerException, and the plain Delegate returns null here.
     */
    public final HostConfig3 getConfig() {
        return this.delegate.getConfig();
    }

    public final boolean isEnabled() {
        return this.delegate.isEnabled();
    }

    /**
     * Built on first call with the same double-checked pattern as getInstance and the same class
     * lock, so concurrent first callers still get one listener.
     */
    public final ItemChangeListener getListener() {
        if (this.listener == null) {
            synchronized (HostManager.class) {
                if (this.listener == null) {
                    this.listener = new ItemChangeListener() {
                        @Override
                        public final void onItemsChanged(Collection<HostItem> items) {
                            // Fetched once per batch; when it is null, hosts are still sorted into
                            // the sets but none is marked.
                            HostStatRecorder statRecorder = HostStatRecorder.getInstance();
                            for (HostItem item : items) {
                                if (statRecorder != null) {
                                    statRecorder.markHost(item.host, true);
                                }
                                // The two flags are checked separately, so an item with both lands
                                // in both sets, and one with neither is only marked.
                                if (item.primary) {
                                    HostManager.primaryHosts.add(item.host);
                                }
                                if (item.secondary) {
                                    HostManager.secondaryHosts.add(item.host);
                                }
                            }
                        }
                    };
                }
            }
        }
        return this.listener;
    }

    public final void setHost(String hostName) {
        // Its result is discarded; the call runs before the static ServerTime reads below.
        ServerTime.getInstance();
        String savedHost = ServerTime.getString(ServerTime.getPrefs(), "host.set.name");
        // a stored host name takes precedence over the given one
        applyHost(StringUtils.isNotBlank(savedHost) ? savedHost : hostName);
    }

    public final void applyHost(String hostName) {
        ServerTime.getInstance();
        ServerTime.setHostName(hostName);
        // The anonymous listener overrides only onItemsChanged, so what onHostChanged does comes
        // from ItemChangeListener itself.
        getListener().onHostChanged(hostName);
    }

    /**
     * Default answers for every query: null for host, headers, cookies and config, false for
     * isEnabled, and reset does nothing, so a useful delegate overrides them.
     */
    public static class Delegate {
        public String getHost() {
            return null;
        }

        public Map<String, String> getHeaders() {
            return null;
        }

        public CookieStore getCookies() {
            return null;
        }

        public HostConfig3 getConfig() {
            return null;
        }

        public boolean isEnabled() {
            return false;
        }

        public void reset() {
        }
    }
}
