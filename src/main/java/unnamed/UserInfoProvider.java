/*
 * Singleton that maps WidgetRegistry.WidgetHost calls onto the live config. setName writes the
 * config token; getName reads the app version, getVersion the version code and getLevel the
 * platform id. getToken reads the channel, lookupLabel returns the URL built from the key, and
 * getUrl the device model.
 */
package unnamed;

import com.vallenix.tutor.live.LiveAndroid;

public class UserInfoProvider implements WidgetRegistry.WidgetHost {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile UserInfoProvider instance;
    private UserInfoProvider() {}

    public static UserInfoProvider getInstance() {
        if (instance == null) {
            synchronized (UserInfoProvider.class) {
                if (instance == null) {
                    instance = new UserInfoProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public final void setName(String name) {
        LiveAndroid.getConfig().setToken(name);
    }

    @Override
    public final String getName() {
        return LiveAndroid.getConfig().getAppVersion();
    }

    @Override
    public final int getVersion() {
        return LiveAndroid.getConfig().getAppVersionCode();
    }

    @Override
    public final int getLevel() {
        return LiveAndroid.getConfig().getPlatformId();
    }

    @Override
    public final String getToken() {
        return LiveAndroid.getConfig().getChannel();
    }

    @Override
    public final String lookupLabel(String key) {
        return LiveAndroid.getConfig().buildUrl(key);
    }

    @Override
    public final String getUrl() {
        return LiveAndroid.getConfig().getDeviceModel();
    }
}
