/*
 * Holds one logged entry: product, sequence number, url, network code, timestamp and free-form
 * string extensions. It is built from values, rebuilt from the "entry" object that
 * FrogRecord.toJson writes, or turned into the Frog.Entry protobuf for upload.
 */
package unnamed;

import com.vallenix.frog.v2.protobuf.Frog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FrogEntry {
    final int productId;
    final long seqId;
    final String url;
    final int net;
    final Map<String, String> extensions;
    long timestamp;

    public FrogEntry(int productId, long seqId, String url, int net, long timestamp) {
        this.extensions = new HashMap();
        this.productId = productId;
        this.seqId = seqId;
        this.url = url;
        this.net = net;
        this.timestamp = timestamp;
    }

    /**
     * The numeric fields and "extensions" are required and throw JSONException if absent, while a
     * missing url falls back to the optString default.
     */
    public FrogEntry(JSONObject json) throws JSONException {
        this.extensions = new HashMap();
        this.productId = json.getInt("productId");
        this.timestamp = json.getLong("timestamp");
        this.seqId = json.getLong("seqId");
        this.url = json.optString("url");
        this.net = json.getInt("net");
        JSONObject extensionsJson = json.getJSONObject("extensions");
        Iterator iterator = extensionsJson.keys();

        while (iterator.hasNext()) {
            String field = (String) iterator.next();
            this.extensions.put(field, extensionsJson.optString(field));
        }

    }

    public final Frog.Entry toProto() {
        Frog.Entry.EntryBuilder builder = Frog.Entry.newBuilder().setProductId(this.productId).setTimestamp(this.timestamp).setSeqId(this.seqId).setUrl(this.url).setNet(this.net);
        // Each extension pair becomes one KeyValue appended to the entry; HashMap order is not
        // fixed, so the order of the key values can vary between calls.
        Iterator iterator = this.extensions.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            Frog.KeyValue keyValue = Frog.KeyValue.newBuilder().setKey(entry.getKey()).setValue(entry.getValue()).build();
            builder.addKeyValues(keyValue);
        }

        return builder.build();
    }
}
