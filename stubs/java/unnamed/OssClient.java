// Stand-in for the Aliyun OSS Android SDK client interface (com.alibaba.sdk.android.oss.OSS), as the code names it.
package unnamed;

import com.alibaba.sdk.android.oss.ClientException;

public interface OssClient {
    /** A URL that reads objectKey of bucketName until expiredTimeInSeconds from now. */
    String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds) throws ClientException;
}
