package unnamed;

/**
 * The share SDKs' keys, set once at startup (WxShareManager.init) and used wherever content is
 * shared.
 */
public final class ShareHub {
    public static ShareHub instance;

    public final ShareConfig config;

    public ShareHub(ShareConfig config) {
        this.config = config;
    }

    public static final class ShareConfig {
        public String tencentAppId;
        public String appSecret;
        public String wxAppId;
    }
}
