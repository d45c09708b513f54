package unnamed;

import android.support.annotation.Nullable;

/**
 * 应用配置类
 */
public class AppConfig {


    private static AppConfig instance;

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
