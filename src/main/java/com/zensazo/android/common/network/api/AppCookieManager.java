/*
 * Turns the cookies stored for a URL into one string of name=value pairs joined by "; ". A lazily
 * built singleton CookieManager supplies the Cookie headers. It uses the cookie store from
 * HostManager's delegate and a CookiePolicyImpl. appendCookiePairs then splits and cleans each
 * header value.
 */
package com.zensazo.android.common.network.api;

import java.io.IOException;
import java.net.CookieManager;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.internal.Util;

import unnamed.CookiePolicyImpl;
import unnamed.HostManager;

public class AppCookieManager extends CookieManager {
    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * manager.
     */
    private static volatile AppCookieManager instance;

    private AppCookieManager() {
        super(HostManager.getInstance().delegate.getCookies(), new CookiePolicyImpl());
    }

    public static AppCookieManager getInstance() {
        if (instance == null) {
            synchronized (AppCookieManager.class) {
                if (instance == null) {
                    instance = new AppCookieManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when the URL does not parse or the lookup throws IOException, and an empty
     * string when no Cookie or Cookie2 header carries a value.
     */
    public static String getCookieString(String url) {
        URI uri;

        try {
            uri = new URI(url);

        } catch (URISyntaxException ignore) {
            return null;
        }

        Map<String, List<String>> requestHeaders = new HashMap<String, List<String>>();

        try {
            Map<String, List<String>> cookieHeaders = getInstance().get(uri, requestHeaders);
            StringBuilder cookie = new StringBuilder();

            for (Map.Entry<String, List<String>> entry : cookieHeaders.entrySet()) {
                String key = entry.getKey();

                if (("Cookie".equalsIgnoreCase(key) || "Cookie2".equalsIgnoreCase(key))
                        && !entry.getValue().isEmpty()) {

                    for (String value : entry.getValue()) {
                        appendCookiePairs(cookie, value);
                    }
                }
            }

            return cookie.toString();
        } catch (IOException ignore) {
            return null;
        }
    }

    private static void appendCookiePairs(StringBuilder cookie, String pair) {
        // Each pass handles one segment ending at the next ';' or ','; s = pos + 1 steps past it,
        // and once pos reaches length the loop stops. Example: $Version=1; a="x", b becomes a=x;
        // b= because $Version is dropped, the quotes around x are stripped, and b, having no '=',
        // gets an empty value.
        for (int s = 0, pos, equalsSign, length = pair.length(); s < length; s = pos + 1) {
            pos = Util.delimiterOffset(pair, s, length, ";,");

            equalsSign = Util.delimiterOffset(pair, s, pos, '=');
            String name = Util.trimSubstring(pair, s, equalsSign);
            // Names starting with $, such as $Version or $Path, are attribute markers rather than
            // cookies, so they are skipped.
            if (name.startsWith("$")) {
                continue;
            }

            String value;

            if (equalsSign < pos) {
                value = Util.trimSubstring(pair, equalsSign + 1, pos);
            } else {
                value = "";
            }

            if (value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }

            if (cookie.length() > 0) {
                cookie.append("; ");
            }

            cookie.append(name).append('=').append(value);
        }
    }
}
