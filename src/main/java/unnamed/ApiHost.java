/*
 * Returns the base URL held by the shared network config.
 */
package unnamed;

public final class ApiHost {
    public static String getHost() {
        return NetworkConfigHolder.getConfig().getBaseUrl();
    }
}
