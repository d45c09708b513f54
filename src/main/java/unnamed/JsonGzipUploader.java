/*
 * Posts the values of a batch of key/JSON pairs as one gzip-compressed JSON array to a fixed URL.
 * It returns the batch's keys only when the server answers 200. Any other status, and any
 * exception, gives an empty set, so no key is counted as uploaded.
 */
package unnamed;

import android.util.Pair;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public final class JsonGzipUploader implements FrogUploader {

    private final String url;

    public JsonGzipUploader(String url) {
        this.url = url;
    }

    @Override
    public final Collection<String> upload(List<Pair<String, String>> item) {
        try {
            List<String> valueList = new ArrayList<String>();
            Set<String> keySet = new HashSet<String>();
            // Keys go into a set, so duplicates collapse, while every value is kept in list order
            // and sent.
            for (Pair<String,String> item2 : item) {
                keySet.add(item2.first);
                valueList.add(item2.second);
            }
            // An empty batch makes toJsonArray return an empty string, so the body is an empty
            // gzip stream, not "[]".
            byte[] data = toJsonArray(valueList).getBytes("utf-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                conn.setRequestProperty("Content-Encoding", "gzip");
                conn.connect();
                // The gzip stream must be closed before the response code is read, so that its
                // trailer is written and the body is complete.
                GZIPOutputStream fileOutStream = new GZIPOutputStream(conn.getOutputStream());
                try {
                    fileOutStream.write(data);
                } finally {
                    fileOutStream.close();
                }
                // Only 200 counts; any other status, including other 2xx codes, reports nothing as
                // uploaded.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    keySet.clear();
                }
                return keySet;
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return new HashSet<String>();
        }
    }

    /**
     * Values are pasted in as they are, so each must already be JSON text; for inputs {a} and {b}
     * the result is [{a},{b}].
     */
    private static String toJsonArray(Collection<String> items) {
        if (items.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (String item : items) {
            builder.append(item).append(",");
        }
        // the trailing comma becomes the closing bracket
        int connectPos = builder.length() - 1;
        builder.replace(connectPos, connectPos + 1, "]");
        return builder.toString();
    }

}
