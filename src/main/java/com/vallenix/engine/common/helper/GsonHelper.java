package com.vallenix.engine.common.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * The engine's one Gson: JSON in and out with the deserializers registered on it.
 */
public final class GsonHelper {

    private static final GsonBuilder builder = new GsonBuilder();
    private static Gson gson = builder.create();

    private GsonHelper() {
    }

    public static synchronized Gson getDeserializer() {
        return gson;
    }

    /** Adds a deserializer for the type; later parses use it. */
    public static synchronized void registerDeserializer(Type type, Object deserializer) {
        builder.registerTypeAdapter(type, deserializer);
        gson = builder.create();
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getDeserializer().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return getDeserializer().fromJson(json, type);
    }

    public static <T> T fromJson(JsonElement json, Class<T> clazz) {
        return getDeserializer().fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return getDeserializer().toJson(object);
    }
}
