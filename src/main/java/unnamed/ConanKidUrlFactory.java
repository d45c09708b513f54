/*
 * Returns an anonymous UrlBuilder that formats the configured base URL and an id, read from config
 * at each build: id 7 gives <baseUrl>/conan/kid/7.
 */
package unnamed;

import com.vallenix.tutor.live.LiveAndroid;

public final class ConanKidUrlFactory {

    public static UrlBuilder createKidUrlBuilder() {
        return new UrlBuilder() {
            @Override
            public String build(String kidId) {
                return String.format("%s/conan/kid/%s", LiveAndroid.getConfig().getBaseUrl(), kidId);
            }
        };
    }

    public interface UrlBuilder {
        String build(String kidId);
    }
}
