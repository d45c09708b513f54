/*
 * Parses each pair's JSON value into a FrogRecord and groups the entries whose headers are equal.
 * Each group is sent as one gzip-compressed protobuf PostData, holding the header and its entries,
 * to a fixed URL. The result is the union of keys from groups whose request got a response code
 * without an IOException. Values that fail to parse are skipped, and their keys are never
 * returned.
 */
package unnamed;

import android.util.Pair;

import com.vallenix.frog.v2.protobuf.Frog;
import com.google.protobuf.GeneratedMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProtobufFrogUploader implements FrogUploader {

    private final String url;

    public ProtobufFrogUploader(String url) {
        this.url = url;
    }

    @Override
    public final Collection<String> upload(List<Pair<String, String>> values) {
        // group records by header so that each header is posted once with all its entries
        Map<FrogHeader, Pair<Set<String>, List<FrogEntry>>> map = new HashMap();
        for (Pair<String, String> value : values) {
            FrogRecord record = parseRecord(value.second);
            // Malformed JSON is dropped, and its key stays out of the result.
            if (record == null) {
                continue;
            }
            boolean dirty = false;
            // The first existing header equal to the record's header wins; headers H1, H2, H1 make
            // two groups, and the first holds two entries.
            for (FrogHeader key : map.keySet()) {
                if (key.equals(record.getHeader())) {
                    Pair<Set<String>, List<FrogEntry>> group = map.get(key);
                    group.second.add(record.getEntry());
                    group.first.add(value.first);
                    dirty = true;
                    break;
                }
            }
            if (!dirty) {
                Set<String> keys = new HashSet<String>();
                List<FrogEntry> entries = new LinkedList<FrogEntry>();
                keys.add(value.first);
                entries.add(record.getEntry());
                Pair<Set<String>, List<FrogEntry>> areaValue = new Pair(keys, entries);
                map.put(record.getHeader(), areaValue);
            }
        }
        Set<String> result = new HashSet<String>();
        for (Map.Entry<FrogHeader, Pair<Set<String>, List<FrogEntry>>> entry : map.entrySet()) {
            // One request is sent per header group, with the header set once and all of that
            // group's entries appended.
            Frog.PostData.PostDataBuilder builder = Frog.PostData.newBuilder();
            builder.setHead(entry.getKey().toProto());
            for (FrogEntry frogEntry : entry.getValue().second) {
                builder.addEntries(frogEntry.toProto());
            }
            GeneratedMessage message = builder.build();
            try {
                byte[] data = message.toByteArray();
                HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
                con.setDoOutput(true);
                con.setRequestMethod("POST");
                con.setUseCaches(false);
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                // Declares a protobuf body of message type PostData, not length-delimited, and the
                // Content-Encoding header matches the gzip stream written below.
                con.setRequestProperty("Content-Type", "application/x-google-protobuf;desc=\"http://app.example/android/102/release/frog.desc\";messageType=\"com.vallenix.frog.v2.protobuf.PostData\"; delimited=false");
                con.setRequestProperty("Content-Encoding", "gzip");
                try {
                    con.connect();
                    GZIPOutputStream gzip = new GZIPOutputStream(con.getOutputStream());
                    try {
                        gzip.write(data);
                        gzip.flush();
                    } finally {
                        gzip.close();
                    }
                    // Reading the response code completes the exchange; its value is not checked,
                    // so any group that gets this far counts as uploaded.
                    con.getResponseCode();
                    // Keys are added as soon as a response code is read, so a later failure
                    // closing the response stream still leaves them counted.
                    result.addAll(entry.getValue().first);
                    // Error responses expose an error stream and others an input stream; either
                    // one is closed without being read.
                    InputStream in = con.getErrorStream();
                    if (in == null) {
                        in = con.getInputStream();
                    }
                    in.close();
                } finally {
                    con.disconnect();
                }
            } catch (IOException e) {}
        }
        return result;
    }

    /**
     * Returns null for JSON that does not parse; other exceptions from building the record are not
     * caught here.
     */
    private static FrogRecord parseRecord(String jsonStr) {
        try {
            return new FrogRecord(new JSONObject(jsonStr));
        } catch (JSONException e) {
            return null;
        }
    }

}
