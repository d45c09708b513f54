package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers which hosts are usable (marked when a host config is applied or a request fails).
 */
public final class HostStatRecorder {
    private static final HostStatRecorder instance = new HostStatRecorder();
    private final Map<String, Boolean> hosts = new ConcurrentHashMap<>();

    public static HostStatRecorder getInstance() {
        return instance;
    }

    public void markHost(String host, boolean usable) {
        if (host != null) {
            hosts.put(host, usable);
        }
    }
}
