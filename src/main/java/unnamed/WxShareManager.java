/*
 * Singleton that stores the host app's AppInfo and sets up ShareHub from it once. init copies the
 * app ID, secret and scheme into a ShareConfig and installs a new ShareHub. getAppId, which
 * WxShareHelper uses, returns a fixed debug ID while no AppInfo is set.
 */
package unnamed;

public class WxShareManager {

    private static volatile WxShareManager instance;

    private static boolean initialized;

    public AppInfo appInfo;

    private WxShareManager() {}

    public static WxShareManager getInstance() {
        if (instance == null) {
            synchronized (WxShareManager.class) {
                if (instance == null) {
                    instance = new WxShareManager();
                }
            }
        }
        return instance;
    }

    public static void init(AppInfo appInfo) {
        // Only the first call takes effect, and any AppInfo passed to a later call is ignored.
        if (initialized) {
            return;
        }
        // 1. set app info
        WxShareManager.getInstance().appInfo = appInfo;
        // 2. initialize ShareHub
        ShareHub.ShareConfig shareConfig = new ShareHub.ShareConfig();
        shareConfig.tencentAppId = appInfo.getAppId();
        shareConfig.appSecret = appInfo.getAppSecret();
        shareConfig.wxAppId = appInfo.getAppScheme();
        ShareHub.instance = new ShareHub(shareConfig);

        initialized = true;
    }

    public final String getAppId() {
        return appInfo != null ? appInfo.getAppId() : "wxThisIsADebugClient";
    }

    /**
     * The host app implements this to supply the ID, secret and scheme that sharing uses.
     */
    public abstract static class AppInfo {

        public abstract String getAppId();

        public abstract String getAppSecret();

        public abstract String getAppScheme();
    }
}
