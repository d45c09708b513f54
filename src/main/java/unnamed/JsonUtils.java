/*
 * Writes objects to JSON text and reads them back through the Gson that JsonUtils2 returns, looked
 * up again on each call, and offers a lenient Boolean deserializer that callers can register.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson helpers. They share JsonUtils2's Gson, so a type adapter registered through either class
 * serves both.
 */
public class JsonUtils {

    public static Gson getGson() {
        return JsonUtils2.getGson();
    }

    public static <T> void registerTypeAdapter(Class<T> type, JsonDeserializer<T> adapter) {
        JsonUtils2.registerTypeAdapter(type, adapter);
    }

    public static String toJson(Object object) {
        return getGson().toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    /**
     * Pass a TypeToken for a generic object, such as a list of items, so Gson writes it by the
     * token's type.
     */
    public static String toJson(Object object, TypeToken<?> typeToken) {
        return getGson().toJson(object, typeToken.getType());
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return getGson().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return getGson().fromJson(json, type);
    }

    /**
     * The token keeps the generic arguments, so a List<Foo> comes back holding Foo elements rather
     * than maps.
     */
    public static <T> T fromJsonWithType(String json, TypeToken<T> typeToken) {
        return getGson().fromJson(json, typeToken.getType());
    }

    /**
     * Reads true/false, numbers (non-zero is true) and the strings "true"/"1".
     */
    public static class BooleanDeserializer implements JsonDeserializer<Boolean> {
        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            // A missing or JSON null value reads as false, not null.
            if (json == null || json.isJsonNull()) {
                return false;
            }
            // Arrays and objects fail with a JsonParseException.
            if (!json.isJsonPrimitive()) {
                throw new JsonParseException("not a boolean: " + json);
            }
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            // Any non-zero number is true: 2 and 0.5 give true, while 0 and 0.0 give false.
            if (primitive.isNumber()) {
                return primitive.getAsDouble() != 0;
            }
            // The text is trimmed first, so " TRUE " gives true, while "yes" or "2" give false.
            String s = primitive.getAsString().trim();
            return "true".equalsIgnoreCase(s) || "1".equals(s);
        }
    }
}
