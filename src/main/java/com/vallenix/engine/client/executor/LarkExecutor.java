/*
 * Converts JSON metric entries from native code into Lark entries and sends them through the
 * LarkClient singleton. The static block registers a Map deserializer on GsonHelper once the class
 * loads. That deserializer then applies to every Map that GsonHelper reads, including the
 * properties of each entry. postEntry chooses a value, event or duration entry based on the type
 * string.
 */
package com.vallenix.engine.client.executor;

import com.vallenix.engine.common.helper.GsonHelper;
import com.vallenix.tutor.live.engine.lark.LarkClient;
import com.vallenix.tutor.live.engine.lark.data.DurationEntry;
import com.vallenix.tutor.live.engine.lark.data.EventEntry;
import com.vallenix.tutor.live.engine.lark.data.ValueEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LarkExecutor {
    static {
        // The expected input is an array of single-key objects. For example, [{"a":"1"},{"b":2}]
        // becomes {a=1, b=2}. Only the first key of each object is read, values are taken with
        // getAsString, and a repeated key keeps its last value. Any parse error prints a stack
        // trace and yields null for the whole map instead of throwing.
        GsonHelper.registerDeserializer(Map.class, new JsonDeserializer<Map>() {
            @Override
            public final Map deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                try {
                    final JsonArray array = json.getAsJsonArray();
                    final Iterator<JsonElement> arrayIterator = array.iterator();

                    final Map<String, String> resultMap = new HashMap<>();

                    while (arrayIterator.hasNext()) {
                        final JsonObject jo = arrayIterator.next().getAsJsonObject();
                        // An empty object throws at next(), which the catch turns into a null map.
                        final Map.Entry<String, JsonElement> entry = jo.entrySet().iterator().next();
                        final String subMapKey = entry.getKey();
                        final String subMapValue = entry.getValue().getAsString();
                        resultMap.put(subMapKey, subMapValue);
                    }

                    return resultMap;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        });
    }

    public LarkExecutor() {
    }

    public synchronized void postEntry(String json) {
        LarkEntry entry = GsonHelper.fromJson(json, LarkEntry.class);
        // Input that fails to parse or has no type sends nothing. An unrecognized type also falls
        // through all branches without sending.
        if (entry == null || entry.type == null) {
            return;
        }
        if (entry.type.equals("ValueEntry")) {
            ValueEntry valueEntry = new ValueEntry(entry.url, entry.timestamp, entry.properties, entry.log_level);
            // A ValueEntry needs value_type present. An unrecognized value_type sends the entry
            // with no value set. A number that fails to parse throws NumberFormatException to the
            // caller.
            if (entry.value_type.equals("int")) {
                valueEntry.setValue(Integer.parseInt(entry.value));
            } else if (entry.value_type.equals("long")) {
                valueEntry.setValue(Long.parseLong(entry.value));
            } else if (entry.value_type.equals("double")) {
                valueEntry.setValue(Double.parseDouble(entry.value));
            } else if (entry.value_type.equals("bool")) {
                // parseBoolean gives true only for "true", ignoring case. Any other text, such as
                // "1", gives false.
                valueEntry.setValue(Boolean.parseBoolean(entry.value));
            } else if (entry.value_type.equals("string")) {
                valueEntry.setValue(entry.value);
            }
            LarkClient.getInstance().sendEntry(valueEntry.toProto());
        } else if (entry.type.equals("EventEntry")) {
            EventEntry eventEntry = new EventEntry(entry.url, entry.timestamp, entry.properties, entry.log_level);
            LarkClient.getInstance().sendEntry(eventEntry.toProto());
        } else if (entry.type.equals("DurationEntry")) {
            // Only duration entries carry the duration field. The other types ignore it.
            DurationEntry durationEntry = new DurationEntry(entry.url, entry.timestamp, entry.duration, entry.properties, entry.log_level);
            LarkClient.getInstance().sendEntry(durationEntry.toProto());
        }
    }
}
