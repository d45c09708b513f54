/*
 * Adds query parameters to URLs through OkHttp's HttpUrl builder, either to an HttpUrl directly or
 * to a string that is parsed first. appendSizeParams turns width, height and a strict flag into
 * string parameters and passes them to appendParams. Existing query parameters are kept, and the
 * builder encodes the new ones.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public final class UrlParams {

    /**
     * Example: w=100, h=50, strict=true adds width=100, height=50 and strict=true. HashMap iteration
     * gives no fixed parameter order.
     */
    public static String appendSizeParams(String urlString, int w, int h, boolean strict) {
        Map<String, String> map = buildSizeParams(w, h, strict);
        return UrlParams.appendParams(urlString, map);
    }

    /**
     * The int and boolean arguments are autoboxed, so toString yields decimal digits and "true" or
     * "false".
     */
    private static Map<String, String> buildSizeParams(@NonNull Integer w, @NonNull Integer h,
                                                       @NonNull Boolean strict) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("width", w.toString());
        params.put("height", h.toString());
        params.put("strict", strict.toString());
        return params;
    }

    public static HttpUrl addParams(HttpUrl httpUrl, @NonNull Map<String, String> params) {
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        // Each pair is added rather than set, so a key already in the URL ends up appearing twice.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return urlBuilder.build();
    }

    private static String appendParams(String urlString, @NonNull Map<String, String> params) {
        HttpUrl httpUrl = HttpUrl.parse(urlString);
        if (httpUrl == null) {
            // urlString may be malformed URL
            return urlString;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return urlBuilder.build().toString();
    }

}
