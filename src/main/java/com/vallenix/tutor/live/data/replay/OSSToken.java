package com.vallenix.tutor.live.data.replay;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * Where a replay's files lie on OSS and the credential to read them.
 */
public class OSSToken extends BaseData {

    private OSSCredential ossCredential;
    private String ossEndpoint;
    private String bucketName;
    private String vallenixToken;

    public OSSCredential getOssCredential() {
        return ossCredential;
    }

    public String getOssEndpoint() {
        return ossEndpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getVallenixToken() {
        return vallenixToken;
    }

    /** A token names its credential, endpoint and bucket. */
    public boolean isValid() {
        return ossCredential != null && !isEmpty(ossEndpoint) && !isEmpty(bucketName);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
