/*
 * Pairs a FrogHeader with a FrogEntry as one loggable event that round-trips through a JSON object
 * with "header" and "entry" members. The JSON constructor reads back the field names that toJson
 * writes.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FrogRecord implements FrogEvent2 {
    private final FrogHeader header;
    private final FrogEntry entry;

    public FrogRecord(FrogHeader header, FrogEntry entry) {
        this.header = header;
        this.entry = entry;
    }

    public FrogRecord(JSONObject json) throws JSONException {
        this.header = new FrogHeader(json.getJSONObject("header"));
        this.entry = new FrogEntry(json.getJSONObject("entry"));
    }

    public final FrogHeader getHeader() {
        return this.header;
    }

    public final FrogEntry getEntry() {
        return this.entry;
    }

    /**
     * Fields go into the entry's extensions, not the header's; an empty key or a null value leaves
     * the record unchanged.
     */
    public final FrogEvent2 addField(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            this.entry.extensions.put(key, value);
            return this;
        } else {
            return this;
        }
    }

    public final String toJson() throws JSONException {
        JSONObject json = new JSONObject();
        FrogHeader header = this.header;
        JSONObject headerJson = new JSONObject();
        headerJson.put("userId", header.userId);
        headerJson.put("device", header.device);
        headerJson.put("deviceId", header.deviceId);
        headerJson.put("osVersion", header.osVersion);
        headerJson.put("appVersion", header.appVersion);
        headerJson.put("model", header.model);
        headerJson.put("manufacturer", header.manufacturer);
        headerJson.put("operator", header.operator);
        headerJson.put("phoneNumber", header.phoneNumber);
        headerJson.put("screenSize", header.screenSize);
        headerJson.put("screenWidth", header.screenWidth);
        headerJson.put("screenHeight", header.screenHeight);
        headerJson.put("imei", header.imei);
        headerJson.put("extensions", new JSONObject(header.extensions));
        // The header object is copied through its string form. A null string field is dropped by
        // JSONObject.put, and the reading constructor's optString then yields an empty string for
        // it.
        json.put("header", new JSONObject(headerJson.toString()));
        FrogEntry entry = this.entry;
        // -1 marks an entry whose timestamp has not been set yet
        if (entry.timestamp == -1L) {
            // The timestamp is written back into the shared entry, so this record and any later
            // serialisation keep the same value.
            entry.timestamp = System.currentTimeMillis();
        }
        JSONObject entryJson = new JSONObject();
        entryJson.put("productId", entry.productId);
        entryJson.put("timestamp", entry.timestamp);
        entryJson.put("seqId", entry.seqId);
        entryJson.put("url", entry.url);
        entryJson.put("net", entry.net);
        entryJson.put("extensions", new JSONObject(entry.extensions));
        json.put("entry", new JSONObject(entryJson.toString()));
        return json.toString();
    }
}
