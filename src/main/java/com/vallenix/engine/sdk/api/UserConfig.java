package com.vallenix.engine.sdk.api;

import android.support.annotation.NonNull;

/**
 * All information engine need to establish livePlayEngine connection
 * This class uses Builder mode to be set
 */
public class UserConfig {
    private int userType;
    private String UDID;
    private int networkType;
    private int productId;
    private String platform;
    private String model;
    private String appVersion;
    private String schedulerHost;

    /**
     * The private constructor makes Builder.build() the only way to create an instance.
     */
    private UserConfig() {}

    public int getUserType() {
        return userType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public int getProductId() {
        return productId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUDID() {
        return UDID;
    }

    public String getModel() {
        return model;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getSchedulerHost(){
        return schedulerHost;
    }
    /**
     * Builder to build {@link UserConfig}.
     */
    public static class Builder {

        private int userType;
        private String UDID;
        private int networkType;
        private int productId;
        private String platform;
        private String model;
        private String appVersion;
        private String schedulerHost;
        private static final String HTTP_PROTOCAL = "http://";
        private static final String HTTPS_PROTOCAL = "https://";

        public Builder setUserType(int userType) {
            this.userType = userType;
            return this;
        }

        public Builder setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        public Builder setProductId(int productId) {
            this.productId = productId;
            return this;
        }

        public Builder setPlatform(@NonNull String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setUDID(@NonNull String UDID) {
            this.UDID = UDID;
            return this;
        }

        public Builder setModel(@NonNull String model) {
            this.model = model;
            return this;
        }

        public Builder setAppVersion(@NonNull String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public Builder setSchedulerHost(@NonNull String schedulerHost) {
            this.schedulerHost = schedulerHost;
            return this;
        }

        /**
         * The to-be-built {@link UserConfig}
         *
         * @return {@link UserConfig}
         */
        public UserConfig build() {
            // Each build() returns a new object, so one Builder can produce several configs, and a
            // later change to the Builder leaves configs that were already built as they are.
            UserConfig userConfig = new UserConfig();
            userConfig.userType = this.userType;
            userConfig.UDID = this.UDID;
            userConfig.platform = this.platform;
            userConfig.model = this.model;
            userConfig.networkType = this.networkType;
            userConfig.productId = this.productId;
            userConfig.appVersion = this.appVersion;
            // setSchedulerHost must have been called before build(): with a null host, checkUrl's
            // startsWith call throws a NullPointerException and no config is returned.
            userConfig.schedulerHost = checkUrl(this.schedulerHost);
            return userConfig;
        }

        // strips a leading http:// or https:// scheme from the host
        private String checkUrl(String url){
            if (url.startsWith(HTTP_PROTOCAL)){
                return url.substring(HTTP_PROTOCAL.length());
            }else if (url.startsWith(HTTPS_PROTOCAL)){
                return url.substring(HTTPS_PROTOCAL.length());
            }else {
                return url;
            }
        }
    }
}
