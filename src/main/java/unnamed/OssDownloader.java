/*
 * Downloads replay data chunks from object storage through presigned URLs. The constructor
 * requires a valid token and builds an OSS client from its credential and endpoint. download signs
 * an object key made from the episode, data version, livecast timestamp, data type and index, then
 * fetches it. On a 403 or an expired credential, it asks the replay API for a new token, rebuilds
 * the client and retries once. It returns the response only when the request succeeded with a
 * body, and null otherwise.
 */
package unnamed;

import com.alibaba.sdk.android.oss.ClientException;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.episode.ReplayDataType;
import com.vallenix.tutor.live.data.replay.OSSCredential;
import com.vallenix.tutor.live.data.replay.OSSToken;
import com.vallenix.tutor.live.network.api.OSSApi;
import com.vallenix.tutor.live.network.api.ReplayApi;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 回放资源下载器
 */
public final class OssDownloader {
    private static EventLogger LOG = EventLoggers.create("OSSHelper");
    private final OSSApi ossApi = new OSSApi();
    private ReplayApi replayApi = new ReplayApi();
    private OSSToken token;
    private OssClient ossClient;

    /**
     * Throws IllegalArgumentException for a null or invalid token, and passes on any exception
     * raised while building the client.
     */
    public OssDownloader(OSSToken ossToken) throws Exception {
        if (ossToken == null || !ossToken.isValid()) {
            throw new IllegalArgumentException("Invalid OSS token");
        }
        this.token = ossToken;
        this.refreshClient(ossToken);
    }

    private void refreshClient(OSSToken token) throws Exception {
        this.ossClient = createClient(token.getOssCredential(), token.getOssEndpoint());
    }

    /**
     * Both times are in milliseconds, as presignUrl divides their difference by 1000 to get
     * seconds.
     */
    private boolean isTokenExpired() {
        if (token == null || !token.isValid()) {
            return true;
        }
        long expireTime = token.getOssCredential().getExpireTime();
        return LiveAndroid.getConfig().getCurrentTimeMillis() > expireTime;
    }

    private static OssClient createClient(OSSCredential credential, String endPoint) throws Exception {
        OssCredentialProvider credentialProvider = new OssCredentialProvider(
                credential.getOssAccessKeyId(),
                credential.getOssAccessKeySecret(),
                credential.getOssSecurityToken()
        );
        try {
            return new OssClientImpl(LiveAndroid.getApplication(), endPoint, credentialProvider);
        } catch (Exception e) {
            throw e;
        }
    }

    public final Response<ResponseBody> download(int episodeId, int dataVersion, long livecastTimestamp, ReplayDataType dataType, int index) throws IOException {
        // Returns null without sending any request when the held token is missing or invalid, or
        // when no client exists.
        if (token == null || !token.isValid() || ossClient == null) {
            return null;
        }

        Response<ResponseBody> response = null;
        // 先用 OSS 原接口请求数据
        if (!isTokenExpired()) {
            String url = buildSignedUrl(episodeId, dataVersion, livecastTimestamp, dataType, index);
            if (url != null) {
                Call<ResponseBody> call = ossApi.fetchResource(url);
                response = call.execute();
            }
        } else {
            LOG.warn("OSS credential is expired");
        }
        // 如果出错，则重新获取 OSS Token
        if ((response != null && response.code() == 403) || isTokenExpired()) {
            if (response != null) {
                LOG.info("OSS api error, code: " + 403 + ", message: " + response.message() + ", errorBody: " + response.errorBody());
            }
            // This token request goes through the replay API, not through OSS, and an IOException
            // from it propagates to the caller.
            Call<OSSToken> call = replayApi.getApi().fetchOSSToken(episodeId);
            Response<OSSToken> tokenResponse = call.execute();
            OSSToken ossToken = null;
            if (tokenResponse != null && tokenResponse.isSuccessful() && tokenResponse.body() != null) {
                try {
                    ossToken = tokenResponse.body();
                    // Any exception in this block, including this one, is logged and swallowed. In
                    // that case response can still hold the earlier 403, which fails the final
                    // check, so download returns null.
                    if (ossToken == null || !ossToken.isValid()) {
                        throw new IllegalArgumentException("Invalid OSS token");
                    }
                    token = ossToken;
                    refreshClient(ossToken);
                    String url = buildSignedUrl(episodeId, dataVersion, livecastTimestamp, dataType, index);
                    response = url == null ? null : ossApi.fetchResource(url).execute();
                    if (response != null && response.isSuccessful()) {
                        LOG.warn("OSS api retry success");
                    } else {
                        if (response != null) {
                            LOG.info("OSS api retry error, code: " + response.code() + ", message: " + response.message() + ", errorBody: " + response.errorBody());
                        } else {
                            LOG.info("OSS api retry error, response is null");
                        }
                    }
                } catch (Exception e) {
                    LOG.info(e.toString());
                }
            } else {
                if (tokenResponse != null) {
                    LOG.info("OSSToken api error, code: " + tokenResponse.code() + ", message: " + tokenResponse.message() + ", errorBody: " + tokenResponse.errorBody());
                } else {
                    LOG.info("OSSToken api error, response is null");
                }
            }
        } else if (response != null && !response.isSuccessful()) {
            LOG.info("OSS api error, code: " + response.code() + ", message: " + response.message() + ", errorBody: " + response.errorBody());
        }
        // 只处理成功情况
        if (response != null && response.isSuccessful() && response.body() != null) {
            return response;
        }
        return null;
    }

    /**
     * For example, episode 12, version 3, timestamp 1000, a type whose URL key is "k", and index 5
     * give "12/3/1000/k/5".
     */
    private static String buildObjectKey(int episodeId, int dataVersion, long livecastTimestamp, ReplayDataType dataType, int index) {
        return episodeId + "/" + dataVersion + "/" + livecastTimestamp + "/" + dataType.getUrlKey() + "/" + index;
    }

    private String presignUrl(String objectKey) {
        if (objectKey == null) {
            return null;
        }
        try {
            // The signed URL lives for the credential's remaining time in seconds; an expiry 90000
            // ms after now gives 90, and an expiry already passed gives zero or a negative value.
            long expirationTimeSecond = (token.getOssCredential().getExpireTime() - LiveAndroid.getConfig().getCurrentTimeMillis()) / 1000;
            return ossClient.presignConstrainedObjectURL(token.getBucketName(), objectKey, expirationTimeSecond);
        } catch (ClientException e) {
            LOG.info("OSSClient presignConstrainedObjectURL exception:", e.toString());
            return null;
        }
    }

    private String appendToken(String objectKey) {
        if (objectKey == null) {
            return null;
        }
        String presignedUrl = presignUrl(objectKey);
        if (presignedUrl == null) {
            return null;
        }
        // The extra token carried by the OSS token is added as one more query parameter. The "&"
        // assumes the presigned URL already has a query string.
        return presignedUrl + "&vallenixToken=" + token.getVallenixToken();
    }

    private String buildSignedUrl(int episodeId, int dataVersion, long livecastTimestamp, ReplayDataType dataType, int index) {
        String objectKey = buildObjectKey(episodeId, dataVersion, livecastTimestamp, dataType, index);
        return appendToken(objectKey);
    }
}
