package unnamed;

import android.support.annotation.NonNull;

import java.net.CookieStore;

import javax.net.ssl.SSLSocketFactory;

/**
 * Process-wide network settings.
 */
public final class NetworkConfigHolder {
    public interface NetworkConfig {
        boolean isDebugMode();

        String getBaseUrl();

        String getUserAgent();

        CookieStore getCookieStore();

        SSLSocketFactory getSslSocketFactory();
    }

    /**
     * Starts as the NullObject instance for NetworkConfig until setConfig replaces it.
     */
    private static NetworkConfig config = NullObject.create(NetworkConfig.class);

    /**
     * Set the configuration of the network environment.
     *
     * @param config The network configuration.
     */
    public static void setConfig(@NonNull final NetworkConfig config) {
        // No synchronization; readers on other threads may see the old value.
        NetworkConfigHolder.config = config;
    }

    /**
     * Get the network configuration.
     */
    public static NetworkConfig getConfig() {
        return config;
    }
}
