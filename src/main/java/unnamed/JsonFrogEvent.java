/*
 * Event backed by a plain JSONObject seeded from a map, with string fields added later and a fresh
 * timestamp written on each serialisation.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFrogEvent implements FrogEvent2 {
    private final JSONObject json;

    public JsonFrogEvent(Map<String, Object> type) {
        if (type != null && !type.isEmpty()) {
            this.json = new JSONObject(type);
        } else {
            this.json = new JSONObject();
        }

    }

    public final FrogEvent2 addField(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return this;
        } else {
            try {
                // A null value makes JSONObject.put remove the key instead of storing null.
                this.json.put(key, value);
            } catch (JSONException ignored) {
            }

            return this;
        }
    }

    public final String toJson() throws JSONException {
        // Each call overwrites "timestamp" with the current time, so repeated serialisations
        // differ.
        this.addField("timestamp", String.valueOf(System.currentTimeMillis()));
        return this.json.toString();
    }
}
