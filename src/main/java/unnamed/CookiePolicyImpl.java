package unnamed;

import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;

/**
 * Accepts a cookie when it comes from one of the app's own hosts (HostManager's primary and
 * secondary hosts) or from the server that sent it.
 */
public final class CookiePolicyImpl implements CookiePolicy {
    @Override
    public boolean shouldAccept(URI uri, HttpCookie cookie) {
        String host = uri == null ? null : uri.getHost();
        if (host != null && (HostManager.getPrimaryHosts().contains(host) || HostManager.getSecondaryHosts().contains(host))) {
            return true;
        }
        return CookiePolicy.ACCEPT_ORIGINAL_SERVER.shouldAccept(uri, cookie);
    }
}
