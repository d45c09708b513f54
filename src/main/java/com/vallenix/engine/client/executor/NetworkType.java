/*
 * Maps network kinds to their int codes and back. The static block fills a lookup table from
 * values(), and fromInt falls back to UNKNOWN for any code that is not in the table.
 */
package com.vallenix.engine.client.executor;

import java.util.HashMap;
import java.util.Map;

public enum NetworkType {
    UNKNOWN(0),
    WIFI(1),
    NET2G(2),
    NET3G(3),
    NET4G(4),
    Ethernet(5);
    private final int value;
    /**
     * This field is declared before the static block, so the map exists when the loop fills it.
     */
    private static final Map<Integer, NetworkType> INT2VALUE = new HashMap<>();
    static {
        NetworkType[] types = NetworkType.values();
        for (NetworkType type : types) {
            INT2VALUE.put(type.toInt(), type);
        }
    }

    NetworkType(int value) {
        this.value = value;
    }

    public final int toInt() {
        return value;
    }

    public static NetworkType fromInt(int value) {
        NetworkType type = INT2VALUE.get(value);
        if (type != null) {
            return type;
        }
        // For example, fromInt(9) returns UNKNOWN, the same result as fromInt(0).
        return UNKNOWN;
    }
}
