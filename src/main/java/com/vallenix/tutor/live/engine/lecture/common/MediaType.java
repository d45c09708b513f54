/*
 * Converts media kinds to and from the codes 0, 1 and 2; fromInt turns any other code into
 * UNKNOWN.
 */
package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

public enum MediaType {
    UNKNOWN(0),
    VIDEO(1),
    AUDIO(2)
    ;

    MediaType(int value) {
        this.value = value;
    }

    private final int value;

    public final int toInt() {
        return value;
    }

    private static final Map<Integer, MediaType> INT2VALUE = new HashMap<Integer, MediaType>();

    public static MediaType fromInt(int i) {
        return INT2VALUE.containsKey(i) ? INT2VALUE.get(i) : UNKNOWN;
    }

    static {
        // Runs after the constants are built, so the map is ready before fromInt can be called.
        for (MediaType mediaType : MediaType.values()) {
            INT2VALUE.put(mediaType.toInt(), mediaType);
        }
    }
}
