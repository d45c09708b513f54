/*
 * Carries the settings for entering a live room: numeric ids and types, cookie and signature
 * strings, device and app version strings, a scheduler host, and two binary buffers. Instances
 * come only from the nested Builder. Its build() copies each builder field into a fresh LiveConfig
 * through the private constructor. Later setter calls do not change configs already built, but the
 * ByteBuffer references are shared, not copied. Ints left unset are 0 and unset references are
 * null.
 */
package com.vallenix.engine.sdk.api;

import android.support.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * 直播引擎初始化配置封装类
 */
public class LiveConfig {
    private int roomId;	// 房间号
    private int userId; // 成员id
    private int teamId; // 团队id
    private int userType; // 成员类型
    private int networkType; // 网络类型
    private String persistentCookie; // 固定cookie
    private String sessionCookie; // 会话cookie
    private String signature; // 进入房间的签名鉴权信息
    private String model;
    private String androidVersion; // Android Rom 版本
    private String appVersion; // app 版本
    private String schedulerHost; // 调度服务地址
    private ByteBuffer authExtension; // 授权扩展信息
    private ByteBuffer features; // 自定义参数

    /**
     * Private, so Builder.build() is the only way to get an instance.
     */
    private LiveConfig() {}

    public int getRoomId() {
        return roomId;
    }

    public int getUserId() {
        return userId;
    }

    public int getTeamId() {
        return teamId;
    }

    public int getUserType() {
        return userType;
    }

    public int getNetworkType() {
        return networkType;
    }

    public final String getPersistentCookie() {
        return persistentCookie;
    }

    public final String getSessionCookie() {
        return sessionCookie;
    }

    public final String getSignature() {
        return signature;
    }

    public final String getModel() {
        return model;
    }

    public final String getAndroidVersion() {
        return androidVersion;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final String getSchedulerHost() {
        return schedulerHost;
    }

    /**
     * Returns the stored buffer itself, so its position, limit and contents are shared with the
     * code that built the config.
     */
    public ByteBuffer getAuthExtension() {
        return authExtension;
    }

    /**
     * This calls array(), which returns the whole backing array and ignores position and limit: a
     * heap buffer of capacity 16 with limit 4 yields all 16 bytes. A read-only buffer throws
     * ReadOnlyBufferException, and a buffer with no accessible array, such as a direct one, throws
     * UnsupportedOperationException.
     */
    public byte[] getFeatures() {
        return features == null ? null : features.array();
    }


    /**
     * 初始化配置构造器
     */
    public static class Builder {
        /**
         * The id and type fields default to 0, which for userType and networkType equals the
         * UNKNOWN constants in EngineConstData.
         */
        private int roomId = 0;
        private int userId = 0;
        private int teamId = 0;
        private int userType = 0;
        private int networkType = 0;
        private String persistentCookie;
        private String sessionCookie;
        private String signature;
        private String model;
        private String androidVersion;
        private String appVersion;
        private String schedulerHost;
        private ByteBuffer authExtension;
        private ByteBuffer features;

        public Builder() {}

        /**
         * 房间号
         *
         * @param val 房间号
         * @return builder
         */
        public Builder setRoomId(int val) {
            // Each setter returns this so calls can be chained; calling the same setter twice
            // keeps the last value.
            roomId = val;
            return this;
        }

        /**
         * 用户ID
         *
         * @param val 用户ID
         * @return builder
         */
        public Builder setUserId(int val) {
            userId = val;
            return this;
        }


        /**
         * 团队ID
         *
         * @param val 团队ID
         * @return builder
         */
        public Builder setTeamId(int val) {
            teamId = val;
            return this;
        }

        /**
         * 用户类型，引用: UserType类型常量
         *
         * @param val 用户类型
         * @return builder
         */
        public Builder setUserType(int val) {
            // The value is not checked against the UserType constants; any int is stored.
            userType = val;
            return this;
        }


        /**
         * 网络类型
         *
         * @param val 网络类型
         * @return builder
         */
        public Builder setNetworkType(int val) {
            // Meant to hold a NETWORK_TYPE_* value, but any int is stored as is.
            networkType = val;
            return this;
        }

        /**
         *  固定cookie
         *
         * @param val 固定cookie
         * @return builder
         */
        public Builder setPersistentCookie(String val) {
            persistentCookie = val;
            return this;
        }

        /**
         *  会话cookie
         *
         * @param val 会话cookie
         * @return builder
         */
        public Builder setSessionCookie(String val) {
            sessionCookie = val;
            return this;
        }

        /**
         * 签名信息
         *
         * @param val 签名信息
         * @return builder
         */
        public Builder setSignature(String val) {
            signature = val;
            return this;
        }


        /**
         * 手机型号
         *
         * @param val 手机型号
         * @return builder
         */
        public Builder setModel(String val) {
            model = val;
            return this;
        }


        /**
         * 安卓版本
         *
         * @param val 安卓版本
         * @return builder
         */
        public Builder setAndroidVersion(String val) {
            androidVersion = val;
            return this;
        }


        /**
         * 当前APP版本
         *
         * @param val 当前APP版本
         * @return builder
         */
        public Builder setAppVersion(String val) {
            appVersion = val;
            return this;
        }


        /**
         * 调度服务地址
         *
         * @param val 调度服务地址
         * @return builder
         */
        public Builder setSchedulerHost(String val) {
            schedulerHost = val;
            return this;
        }

        /**
         * 设置授权扩展信息
         *
         * @param val 授权扩展信息
         * @return builder
         */
        public Builder setAuthExtension(@NonNull ByteBuffer val) {
            // @NonNull is only a lint hint and is not enforced at runtime; a null passes through
            // and leaves authExtension null.
            authExtension = val;
            return this;
        }

        /**
         * 设置自定义参数
         *
         * @param val 自定义参数，二进制
         * @return builder
         */
        public Builder setFeatures(@NonNull ByteBuffer val) {
            // The buffer is kept by reference, so bytes written into it after build() are visible
            // through getFeatures() on the config.
            features = val;
            return this;
        }

        /**
         * 实例化直播引擎初始化配置
         *
         * @return 直播引擎初始化配置
         */
        public LiveConfig build() {
            // Each call builds a new LiveConfig. For example, build(), then setRoomId(7) and
            // build() again, gives one config with room 0 and one with room 7.
            LiveConfig config = new LiveConfig();
            config.roomId = roomId;
            config.userId = userId;
            config.teamId = teamId;
            config.userType = userType;
            config.networkType = networkType;
            config.persistentCookie = persistentCookie;
            config.sessionCookie = sessionCookie;
            config.signature = signature;
            config.model = model;
            config.androidVersion = androidVersion;
            config.appVersion = appVersion;
            config.schedulerHost = schedulerHost;
            // Both buffers are assigned by reference, so every config built from this builder
            // holds the same ByteBuffer objects.
            config.authExtension = authExtension;
            config.features = features;
            return config;
        }
    }
}
