// Stand-in for the Aliyun OSS SDK client (com.alibaba.sdk.android.oss.OSSClient): presigns GET URLs (V1 HMAC-SHA1 signature) with an STS token.
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.alibaba.sdk.android.oss.ClientException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class OssClientImpl implements OssClient {
    private final String scheme;
    private final String host;
    private final OssCredentialProvider credentialProvider;

    /**
     * The context is ignored here, unlike the SDK's client, which keeps it.
     */
    public OssClientImpl(Context context, String endpoint, OssCredentialProvider credentialProvider) {
        String e = endpoint == null ? "" : endpoint.trim();
        int i = e.indexOf("://");
        this.scheme = i > 0 ? e.substring(0, i) : "https";
        String h = i > 0 ? e.substring(i + 3) : e;
        this.host = h.endsWith("/") ? h.substring(0, h.length() - 1) : h;
        this.credentialProvider = credentialProvider;
    }

    @Override
    public String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds) throws ClientException {
        if (bucketName == null || objectKey == null || host.isEmpty()) {
            throw new ClientException("bucket, object key and endpoint are required");
        }
        long expires = System.currentTimeMillis() / 1000 + expiredTimeInSeconds;
        String token = credentialProvider.securityToken;
        String resource = "/" + bucketName + "/" + objectKey + (token != null ? "?security-token=" + token : "");
        String signature = sign(credentialProvider.accessKeySecret, "GET\n\n\n" + expires + "\n" + resource);
        // An IP or localhost endpoint takes the bucket in the path, a domain as a subdomain.
        String hostName = host.split(":")[0];
        boolean pathStyle = "localhost".equals(hostName) || hostName.matches("[0-9.]+");
        String base = pathStyle ? scheme + "://" + host + "/" + bucketName : scheme + "://" + bucketName + "." + host;
        // The object key goes into the URL unencoded here, while the SDK's presigner URL-encodes
        // it.
        StringBuilder url = new StringBuilder(base).append('/').append(objectKey)
                .append("?OSSAccessKeyId=").append(encode(credentialProvider.accessKeyId))
                .append("&Expires=").append(expires)
                .append("&Signature=").append(encode(signature));
        if (token != null) {
            url.append("&security-token=").append(encode(token));
        }
        return url.toString();
    }

    private static String sign(String secret, String data) throws ClientException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new ClientException(e.getMessage());
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
