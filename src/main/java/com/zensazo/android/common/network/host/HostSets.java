/*
 * Keeps request configurations keyed by label. It picks the current one by asking the host source
 * for its current key, falling back to the default when no configuration has that label. Instances
 * come only from Builder, whose anonymous subclass supplies the default. setHostSource must run
 * before any current-host getter, since getCurrentHost dereferences it. notifyListener forwards a
 * key to the listener if one is set.
 */
package com.zensazo.android.common.network.host;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.ItemChangeListener;
import unnamed.RequestConfig;

public abstract class HostSets {
    private Map<String, RequestConfig> hosts = new HashMap<>();
    private HostChangeListener listener;
    private ItemChangeListener hostSource;

    /**
     * Private, so only classes nested here can subclass it; Builder.build is the one place that
     * does.
     */
    private HostSets() {}

    /**
     * Example: with configs labelled dev and test, key test returns that config, while key pre
     * returns getDefaultHost().
     */
    private RequestConfig findHost(@NonNull String label) {
        if (hosts.containsKey(label)) {
            return hosts.get(label);
        }
        return getDefaultHost();
    }

    protected abstract RequestConfig getDefaultHost();

    public final void notifyListener(String settingsKey) {
        if (listener != null) {
            listener.onHostChanged(settingsKey);
        }
    }

    public final RequestConfig getCurrentHost() {
        return findHost(hostSource.getCurrentKey());
    }

    public final RequestConfig getCurrentHostSet() {
        return getCurrentHost();
    }

    public final RequestConfig currentHostSet() {
        return getCurrentHost();
    }

    public final RequestConfig currentSet() {
        return getCurrentHost();
    }

    /** These host sets, for the holders that build them and then ask the result for its host sets. */
    public final HostSets getHostSets() {
        return this;
    }

    public final void setListener(HostChangeListener listener) {
        this.listener = listener;
    }

    public final void setOnHostChangedListener(HostChangeListener listener) {
        setListener(listener);
    }

    public final void setHostSource(ItemChangeListener hostSource) {
        this.hostSource = hostSource;
    }

    public interface HostChangeListener {
        /**
         * 应用内的host改变了
         */
        void onHostChanged(String newHost);
    }

    /** The listener type some API holders name. */
    public interface OnHostChangedListener extends HostChangeListener {
    }

    public static final class Builder {
        RequestConfig defaultHost;
        private Set<RequestConfig> hosts = new HashSet<>();

        public final Builder withHost(RequestConfig host) {
            return addHost(host);
        }

        private Builder addHost(RequestConfig host) {
            this.hosts.add(host);
            return this;
        }

        public final HostSets build() {
            HostSets hostSets = new HostSets() {
                @Override
                protected final RequestConfig getDefaultHost() {
                    return defaultHost;
                }
            };
            // Two configs with the same label share one key; the one iterated last, in the
            // HashSet's unspecified order, wins.
            for (RequestConfig requestConfig : hosts) {
                hostSets.hosts.put(requestConfig.label, requestConfig);
            }
            return hostSets;
        }
    }

    public enum Type {
        DEV("dev"),
        TST("test"),
        PRE("pre"),
        OL("online"),
        UDF(null);        // 未定义服务器

        private final String name;

        Type(String name) {
            this.name = name;
        }

        /**
         * Null for UDF.
         */
        public final String getName() {
            return name;
        }
    }
}
