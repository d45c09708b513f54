package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Reads a widget's JSON data into a data class.
 */
public final class WidgetDataParser {

    private static final Gson GSON = new Gson();

    private WidgetDataParser() {
    }

    /** null when data is absent or does not fit the class. */
    public static <T> T parseData(JsonElement data, Class<T> clazz) {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        try {
            return GSON.fromJson(data, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
