/*
 * Lists the reasons for a mic cancellation, each tied to the integer used on the wire. toInt and
 * fromInt convert between a constant and its number through a map that the static block fills once
 * when the class loads.
 */
package com.vallenix.tutor.live.engine.lecture.userdata;

import java.util.HashMap;
import java.util.Map;

public enum CancelMicReason {
    UNKNOWN(0),
    /**
     * 老师停止连麦
     */
    STOP(1),

    /**
     * 教师禁止连麦
     */
    BAN(2),

    /**
     * 开始习题
     */
    START_EXERCISE(3),
    /**
     * 全部取消
     */
    CANCEL_ALL(4);

    private final int value;

    CancelMicReason(int value) {
        this.value = value;
    }

    /**
     * The static block fills this from values(), so every constant is keyed by its own number.
     */
    private static final Map<Integer, CancelMicReason> INT2VALUE = new HashMap<Integer, CancelMicReason>();

    static {
        for (CancelMicReason type : CancelMicReason.values()) {
            INT2VALUE.put(type.toInt(), type);
        }
    }

    public final int toInt() {
        return value;
    }

    /**
     * Any number missing from the map, such as -1 or 5, yields UNKNOWN instead of null.
     */
    public static CancelMicReason fromInt(int x) {
        if (INT2VALUE.containsKey(x)) {
            return INT2VALUE.get(x);
        } else {
            return UNKNOWN;
        }
    }
}
