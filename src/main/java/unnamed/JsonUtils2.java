/*
 * Static JSON helpers over Gson. Reads go through a Gson that can carry registered deserializers,
 * while writes use a separate plain Gson that has none. Each Gson is built lazily from its builder
 * and cached in a volatile field. registerTypeAdapter rebuilds the reading Gson, so reads made
 * after it pick up the new adapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zensazo.android.common.json.IJsonable;

import java.util.List;
import java.util.Map;

public class JsonUtils2 {

    /**
     * Collects deserializers from registerTypeAdapter; only the reading Gson is built from it.
     */
    private static final GsonBuilder gsonBuilder = new GsonBuilder();
    /**
     * Receives no adapters in the shown code, so toJson output ignores any registered
     * deserializer.
     */
    private static final GsonBuilder plainGsonBuilder = new GsonBuilder();

    private static final JsonParser jsonParser = new JsonParser();

    public static <T> T fromJson(String json, Class<T> clz) {
        return getGson().fromJson(json, clz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return getGson().fromJson(json, typeToken.getType());
    }

    /**
     * Restricted to IJsonable types; binds an already parsed tree, such as one from
     * parseJsonObject, without reparsing the text.
     */
    public static <T extends IJsonable> T fromJsonElement(JsonElement jsonElement, Class<T> clz) {
        return getGson().fromJson(jsonElement, clz);
    }

    public static <T extends IJsonable> String toJson(T ts) {
        return getPlainGson().toJson(ts);
    }

    public static <T> String toJsonArray(T[] ts) {
        return getPlainGson().toJson(ts);
    }

    public static <T> String toJsonList(List<T> ts, TypeToken<List<T>> typeToken) {
        return getPlainGson().toJson(ts, typeToken.getType());
    }

    public static <T> List<T> fromJsonList(String json, TypeToken<List<T>> typeToken) {
        return getGson().fromJson(json, typeToken.getType());
    }

    public static <K, V> String toJsonMap(Map<K, V> ts, TypeToken<Map<K, V>> typeToken) {
        return getPlainGson().toJson(ts, typeToken.getType());
    }

    public static <K, V> Map<K, V> fromJsonMap(String json, TypeToken<Map<K, V>> typeToken) {
        return getGson().fromJson(json, typeToken.getType());
    }

    private static volatile Gson cachedGson = null;
    private static volatile Gson cachedPlainGson = null;

    public static Gson getGson() {
        // Double-checked locking: once the Gson is built, the unlocked read skips the lock, and
        // volatile ensures other threads see the instance fully built.
        if (cachedGson != null) {
            return cachedGson;
        }
        synchronized (JsonUtils2.class) {
            if (cachedGson == null) {
                cachedGson = gsonBuilder.create();
            }
        }
        return cachedGson;
    }

    public static <T> void registerTypeAdapter(Class<T> type, JsonDeserializer<T> adapter) {
        synchronized (JsonUtils2.class) {
            gsonBuilder.registerTypeAdapter(type, adapter);
            // Rebuilt at once rather than cleared; Gson objects that getGson returned earlier keep
            // the old adapter set.
            cachedGson = gsonBuilder.create();
        }
    }

    private static Gson getPlainGson() {
        if (cachedPlainGson != null) {
            return cachedPlainGson;
        }
        synchronized (JsonUtils2.class) {
            if (cachedPlainGson == null) {
                cachedPlainGson = plainGsonBuilder.create();
            }
        }
        return cachedPlainGson;
    }

    public static JsonObject parseJsonObject(String json) {
        // Throws IllegalStateException when the JSON is valid but is not an object, for example an
        // array.
        return jsonParser.parse(json).getAsJsonObject();
    }
}
