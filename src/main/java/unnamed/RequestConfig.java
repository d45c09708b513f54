/*
 * Holds a label and a map from key to HostItem, filled only through Builder and read back by key.
 * Builder changes a single RequestConfig, and build() returns that same object, so Builder calls
 * made after build() still change it. getHost, findHost and getHostname all return the same entry
 * value as getValue.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求配置信息
 */
public final class RequestConfig {

    public String label;

    /**
     * Adding a key that is already present replaces its HostItem.
     */
    private Map<String, HostItem> entries = new HashMap<String, HostItem>();

    private RequestConfig() {}

    public final String getValue(String key) {
        // A key with no entry makes get return null, and the .value access then throws
        // NullPointerException.
        return entries.get(key).value;
    }

    public final String getHost(String key) {
        return getValue(key);
    }

    public final String findHost(String key) {
        return getValue(key);
    }

    public final String getHostname(String key) {
        return getValue(key);
    }

    public final Collection<HostItem> getEntries() {
        // Returns the map's live values view; its order follows HashMap and not insertion order.
        return entries.values();
    }

    public static final class Builder {

        private RequestConfig instance = new RequestConfig();

        public final Builder setLabel(@NonNull String label) {
            instance.label = label;
            return this;
        }

        public final Builder addEntry(@NonNull String key, @NonNull String value) {
            return putEntry(key, value, true, true);
        }

        public final Builder addHiddenEntry(@NonNull String key, @NonNull String value) {
            return putEntry(key, value, false, false);
        }

        public final Builder addPlainEntry(@NonNull String key, @NonNull String value) {
            return putEntry(key, value, true, false);
        }

        /**
         * The two flags reach HostItem in the order visible, entry. addEntry sets both,
         * addPlainEntry sets only visible, and addHiddenEntry sets neither.
         */
        private Builder putEntry(@NonNull String key, @NonNull String value,
                                 boolean visible,boolean entry) {
            instance.entries.put(key, new HostItem(value, visible, entry));
            return this;
        }

        public final RequestConfig build() {
            return instance;
        }
    }
}
