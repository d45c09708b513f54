/*
 * Holds the one Provider through which host app values reach this code. setProvider replaces it,
 * and DeviceParams reads it once when that class loads, so set it before then.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

public final class HostConfig {
    private static Provider provider = DelegateFactory.create(Provider.class);

    public interface Provider {
        String getAppVersion();

        Context getContext();

        String getEngineVersion();

        int getEventType();

        String getHostAppVersion();

        int getHostProductId();

        int getUserId();

        String getVendor();

        boolean isDebuggable();
    }

    public static void setProvider(@NonNull Provider newProvider) {
        provider = newProvider;
    }

    static Provider getProvider() {
        return provider;
    }
}
