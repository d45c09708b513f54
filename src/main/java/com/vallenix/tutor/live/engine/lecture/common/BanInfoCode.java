/*
 * Maps ban state to and from the integer codes 0, 1 and 2; any other code read through fromInt
 * becomes UNKNOWN.
 */
package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

public enum BanInfoCode {
    UNKNOWN(0),
    BAN(1),
    UNBAN(2)
    ;

    BanInfoCode(int value) {
        this.value = value;
    }

    private final int value;

    public final int toInt() {
        return value;
    }

    private static final Map<Integer, BanInfoCode> INT2VALUE = new HashMap<Integer, BanInfoCode>();

    public static BanInfoCode fromInt(int i) {
        return INT2VALUE.containsKey(i) ? INT2VALUE.get(i) : UNKNOWN;
    }

    static {
        // This fills the map after all constants exist; the enum constructors cannot touch it,
        // because it is still null while they run.
        for (BanInfoCode banInfoCode : BanInfoCode.values()) {
            INT2VALUE.put(banInfoCode.toInt(), banInfoCode);
        }
    }

}
