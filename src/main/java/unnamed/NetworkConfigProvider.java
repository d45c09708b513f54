/*
 * Singleton that answers NetworkConfigHolder's settings from the live config at call time. The
 * base URL comes from the config's channel and the user agent from its app version. Its cookie
 * store, SSL socket factory and debug flag are passed through.
 */
package unnamed;

import com.vallenix.tutor.live.LiveAndroid;

import java.net.CookieStore;

import javax.net.ssl.SSLSocketFactory;

public class NetworkConfigProvider implements NetworkConfigHolder.NetworkConfig {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile NetworkConfigProvider instance;
    private NetworkConfigProvider() {}

    public static NetworkConfigProvider getInstance() {
        if (instance == null) {
            synchronized (NetworkConfigProvider.class) {
                if (instance == null) {
                    instance = new NetworkConfigProvider();
                }
            }
        }
        return instance;
    }


    @Override
    public final String getBaseUrl() {
        return LiveAndroid.getConfig().getChannel();
    }

    @Override
    public final String getUserAgent() {
        return LiveAndroid.getConfig().getAppVersion();
    }

    @Override
    public final CookieStore getCookieStore() {
        return LiveAndroid.getConfig().getCookieStore();
    }

    @Override
    public final SSLSocketFactory getSslSocketFactory() {
        return LiveAndroid.getConfig().getSocketFactory();
    }

    @Override
    public final boolean isDebugMode() {
        return LiveAndroid.getConfig().isDebug();
    }
}
