package com.vallenix.tutor.live.data.question;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import com.vallenix.tutor.live.common.data.BaseData;

import java.lang.reflect.Type;

/**
 * A question's answer as the question JSON carries it.
 */
public class Answer extends BaseData {

    /** Reads the JSON with a plain Gson, so the adapter registered for Answer does not recurse. */
    public static class Deserializer implements JsonDeserializer<Answer> {
        private final Gson gson = new Gson();

        @Override
        public Answer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return gson.fromJson(json, Answer.class);
        }
    }
}
