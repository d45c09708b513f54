/*
 * Singleton that answers HostConfig.Provider queries with no state of its own. Its getters read
 * the live module's Application and config at call time, except the engine version, which comes
 * from a string resource.
 */
package unnamed;

import android.content.Context;

import com.vallenix.tutor.live.LiveAndroid;

public class EngineInfoProvider implements HostConfig.Provider {

    private static volatile EngineInfoProvider instance;
    private EngineInfoProvider() {}

    public static EngineInfoProvider getInstance() {
        if (instance == null) {
            synchronized (EngineInfoProvider.class) {
                if (instance == null) {
                    instance = new EngineInfoProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final Context getContext() {
        return LiveAndroid.getApplication().getApplicationContext();
    }

    @Override
    public final boolean isDebuggable() {
        return LiveAndroid.getConfig().isDebug();
    }

    /**
     * Answers with the config's app version code.
     */
    @Override
    public final int getEventType() {
        return LiveAndroid.getConfig().getAppVersionCode();
    }

    /**
     * Answers with the config's platform id.
     */
    @Override
    public final int getUserId() {
        return LiveAndroid.getConfig().getPlatformId();
    }

    @Override
    public final String getAppVersion() {
        return LiveAndroid.getConfig().getAppVersion();
    }

    /**
     * Answers with the config's user name.
     */
    @Override
    public final String getHostAppVersion() {
        return LiveAndroid.getConfig().getUserName();
    }

    @Override
    public final int getHostProductId() {
        return LiveAndroid.getConfig().getSiteId();
    }

    /**
     * Answers with the config's security key.
     */
    @Override
    public final String getVendor() {
        return LiveAndroid.getConfig().getSecurityKey();
    }

    @Override
    public final String getEngineVersion() {
        return StringResources.getString(R.string.live_engine_version);
    }
}
