/*
 * Converts device kinds to and from the codes 0, 1 and 2, falling back to UNKNOWN for any unmapped
 * code.
 */
package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 音视频设备类型.
 */
public enum MediaDeviceType {
    UNKNOWN(0),
    CAMERA(1),
    MICROPHONE(2),
    ;

    MediaDeviceType(int value) {
        this.value = value;
    }

    private final int value;

    public final int toInt() {
        return value;
    }

    private static final Map<Integer, MediaDeviceType> INT2VALUE = new HashMap<Integer, MediaDeviceType>();

    /**
     * Boxes i and looks it up in the map filled by the static block below; for example, fromInt(2)
     * gives MICROPHONE.
     */
    public static MediaDeviceType fromInt(int i) {
        return INT2VALUE.containsKey(i) ? INT2VALUE.get(i) : UNKNOWN;
    }

    static {
        for (MediaDeviceType mediaDeviceType : MediaDeviceType.values()) {
            INT2VALUE.put(mediaDeviceType.toInt(), mediaDeviceType);
        }
    }
}
