package unnamed;

import android.support.annotation.Nullable;

/**
 * 应用配置类
 */
public class AppConfig {


    private static volatile AppConfig instance;

    /**
     * Lazily creates the single instance. The outer check avoids locking once it exists.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }

        return instance;
    }

    /**
     * The value ShareAgent keeps as its base; WeChatShare registers it as the WeChat app id, so it
     * is the id ShareConfig hands to the SDKs.
     */
    public static String getWxAppId() {
        return ShareConfig.INSTANCE.getWxAppId();
    }

    private static boolean loaded;
    /**
     * When null, BitmapLoader2 tries only the requested url.
     */
    public AlternateUrlProvider alternateUrlProvider;

    private AppConfig() {
    }

    public interface AlternateUrlProvider {
        @Nullable
        String getAlternateUrl();
    }
}
