package unnamed;

/**
 * HTTP-DNS settings: the query url pattern (host, id), the account id and key, and the cipher of
 * the answers.
 */
public final class HostConfig3 {
    public final String dnsUrl;
    public final String dnsId;
    public final String dnsKey;
    public final String algorithm;
    public final String transformation;

    public HostConfig3(String dnsUrl, String dnsId, String dnsKey, String algorithm, String transformation) {
        this.dnsUrl = dnsUrl;
        this.dnsId = dnsId;
        this.dnsKey = dnsKey;
        this.algorithm = algorithm;
        this.transformation = transformation;
    }
}
