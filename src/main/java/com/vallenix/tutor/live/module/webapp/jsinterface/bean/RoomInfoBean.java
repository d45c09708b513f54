/*
 * Builds the {"roomInfo": ...} JSON string for the web page from a room info JSON string. It
 * returns either the whole object or only the requested dot-separated key paths.
 */
package com.vallenix.tutor.live.module.webapp.jsinterface.bean;

import android.support.annotation.NonNull;

import com.vallenix.tutor.live.module.webkits.jsinterface.bean.LiveBaseBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;

import unnamed.ListUtils;
import unnamed.Logger2;

public class RoomInfoBean extends LiveBaseBean {

    private List<String> keys;

    private static final String ROOM_INFO_NULL = "null";
    private static final String ROOM_INFO_FMT = "{\"roomInfo\":%s}";

    /**
     * Null room info is treated as "null". With no keys, or room info "null" in any case, the
     * input is wrapped unchanged. Text that does not parse as a JSON object gives
     * {"roomInfo":null}. Example: keys ["a.b"] with {"a":{"b":1,"c":2}} gives
     * {"roomInfo":{"a.b":1}}.
     */
    public static String getRoomInfo(RoomInfoBean roomInfoBean, String roomInfo) {
        roomInfo = roomInfo == null ? ROOM_INFO_NULL : roomInfo;
        if (roomInfoBean == null || ListUtils.isEmpty(roomInfoBean.keys)
                || ROOM_INFO_NULL.equalsIgnoreCase(roomInfo)) {
            return String.format(Locale.getDefault(), ROOM_INFO_FMT, roomInfo);
        }

        JsonObject parseObject = null;

        try {
            parseObject = new JsonParser().parse(roomInfo).getAsJsonObject();
        } catch (Exception e) {
            Logger2.error(e.toString());
        }

        if (parseObject == null) {
            return String.format(Locale.getDefault(), ROOM_INFO_FMT, ROOM_INFO_NULL);
        }

        JsonObject json = new JsonObject();
        for (String key : roomInfoBean.keys) {
            JsonElement value = null;

            try {
                // A path that cannot be followed, such as a missing or non-object middle segment,
                // is logged and its value stays null.
                value = parseKeyPath(parseObject, key.split("\\."));
            } catch (Exception e) {
                Logger2.error(e.toString());
            }

            // The result is keyed by the full path string, not nested. Gson stores a null value as
            // JSON null, so each requested key appears in the output.
            json.add(key, value);
        }

        return String.format(Locale.getDefault(), ROOM_INFO_FMT, json.toString());
    }

    private static JsonElement parseKeyPath(@NonNull JsonObject object, String[] keysArray) throws Exception {
        if (ListUtils.isEmpty(keysArray)) {
            return null;
        }

        // Descends through every segment but the last; the last one is read from the final object
        // and yields null when absent.
        for (int i = 0; i < keysArray.length - 1; ++i) {
            object = object.get(keysArray[i]).getAsJsonObject();
        }

        return object.get(keysArray[keysArray.length - 1]);
    }

}
