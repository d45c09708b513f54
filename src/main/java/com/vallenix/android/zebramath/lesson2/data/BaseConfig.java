/*
 * Base for configs that arrive as JSON and carry a numeric "type" from 1 to 4. ConfigDeserializer
 * reads that field first and then binds the whole element to the matching subclass through
 * JsonUtils2. So one registered deserializer can read a mixed list of configs. Unknown types
 * produce null.
 */
package com.vallenix.android.zebramath.lesson2.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zensazo.android.common.data.BaseData;

import java.lang.reflect.Type;

import unnamed.JsonUtils2;

public abstract class BaseConfig extends BaseData {
    public static final int TYPE_STRATEGY = 1;
    public static final int TYPE_SECTION_ITEM = 2;
    public static final int TYPE_POP = 3;
    public static final int TYPE_URL = 4;
    /**
     * Holds the type code read from JSON, one of the four TYPE_ constants when known.
     */
    private int type;

    public static final class ConfigDeserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The result can be null, so callers must handle null entries.
            return parseConfig(json);
        }

        // Picks the concrete config class from the "type" field; unknown types yield null
        private static BaseConfig parseConfig(JsonElement json) throws JsonParseException {
            try {
                // A non-object element or a missing "type" makes Gson throw here; the catch below
                // reports either as a JsonParseException.
                int type = json.getAsJsonObject().get("type").getAsInt();
                if (type == TYPE_STRATEGY) {
                    // For example, {"type":3,...} reaches the TYPE_POP branch and becomes a
                    // PopConfig, while {"type":7} returns null.
                    return JsonUtils2.fromJsonElement(json, StrategyConfig.class);
                } else if (type == TYPE_SECTION_ITEM) {
                    return JsonUtils2.fromJsonElement(json, SectionItemConfig.class);
                } else if (type == TYPE_POP) {
                    return JsonUtils2.fromJsonElement(json, PopConfig.class);
                } else if (type == TYPE_URL) {
                    return JsonUtils2.fromJsonElement(json, UrlConfig.class);
                } else {
                    return null;
                }
            } catch (Throwable e) {
                // Any failure, including one inside JsonUtils2, is wrapped so Gson callers see a
                // single exception type.
                throw new JsonParseException(e);
            }
        }
    }
}
