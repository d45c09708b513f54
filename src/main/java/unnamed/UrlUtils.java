/*
 * Static helpers for URL strings: UTF-8 form encoding of one value, splitting at the first '?',
 * turning a query into name/value pairs and back, appending a query, and moving a url to another
 * host through java.net.URL. splitQuery, parseParams and buildQuery can be chained to edit a
 * query. Neither parsing nor building encodes or decodes, so text passes through as it was, except
 * that a bare name such as "c" comes back as "c=" and empty parts between '&'s are dropped.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * URL helpers: encoding, splitting off and rebuilding the query, swapping the host.
 */
public final class UrlUtils {

    /**
     * Null gives an empty string, and spaces become '+'.
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** {path, query}: "a/b?x=1" gives {"a/b", "x=1"}; without '?' the query is "". */
    public static String[] splitQuery(String url) {
        // Only the first '?' splits: "a?b?c" gives {"a", "b?c"}.
        int index = url.indexOf('?');
        if (index < 0) {
            return new String[]{url, ""};
        }
        return new String[]{url.substring(0, index), url.substring(index + 1)};
    }

    /** "a=1&b=&c" gives (a,1), (b,""), (c,""); the values stay encoded. */
    public static List<StringPair> parseParams(String query) {
        List<StringPair> params = new ArrayList<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String part : query.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq < 0) {
                params.add(new StringPair(part, ""));
            } else {
                params.add(new StringPair(part.substring(0, eq), part.substring(eq + 1)));
            }
        }
        return params;
    }

    public static String buildQuery(List<StringPair> params) {
        StringBuilder sb = new StringBuilder();
        for (StringPair pair : params) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(pair.first).append('=').append(pair.getSecond() == null ? "" : pair.getSecond());
        }
        return sb.toString();
    }

    public static String appendQuery(String path, String query) {
        if (query == null || query.isEmpty()) {
            return path;
        }
        // A path that already has a '?' takes '&': "p?x=1" with "y=2" gives "p?x=1&y=2".
        return path + (path.contains("?") ? "&" : "?") + query;
    }

    /** The same url on another host (port and path kept). */
    public static String replaceHost(String url, String host) throws MalformedURLException {
        URL u = new URL(url);
        // getFile() carries both the path and the query; a port of -1 means none was given, and it
        // passes through as such.
        return new URL(u.getProtocol(), host, u.getPort(), u.getFile()).toString();
    }
}
