package unnamed;

/**
 * Reads the exhibit's data objects back from the JSON text they travel in between screens
 * (intent extras, fragment arguments); null or empty text gives null.
 */
public final class JsonParser {
    private JsonParser() {
    }

    public static <T> T parse(String json, Class<T> type) {
        return fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JsonUtils2.fromJson(json, type);
    }
}
