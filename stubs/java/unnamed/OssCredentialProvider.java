// Stand-in for the Aliyun OSS SDK STS credential provider (OSSStsTokenCredentialProvider), as the code names it.
package unnamed;

public class OssCredentialProvider {
    final String accessKeyId;
    final String accessKeySecret;
    final String securityToken;

    public OssCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }
}
