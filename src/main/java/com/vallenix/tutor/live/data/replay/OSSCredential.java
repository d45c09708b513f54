/*
 * Holds a replay's temporary OSS key pair and security token with their expiry; nothing here
 * assigns the fields, so they are read only through the getters.
 */
package com.vallenix.tutor.live.data.replay;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * Temporary OSS keys for reading a replay's files, valid until expireTime (ms).
 */
public class OSSCredential extends BaseData {

    private String ossAccessKeyId;
    private String ossAccessKeySecret;
    private String ossSecurityToken;
    /**
     * Stays 0 when the data carries no expiry.
     */
    private long expireTime;

    public String getOssAccessKeyId() {
        return ossAccessKeyId;
    }

    public String getOssAccessKeySecret() {
        return ossAccessKeySecret;
    }

    public String getOssSecurityToken() {
        return ossSecurityToken;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
