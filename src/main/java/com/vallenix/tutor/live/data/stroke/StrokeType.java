/*
 * Lists the kinds of stroke action, each with a fixed integer code, and maps codes back to kinds.
 */
package com.vallenix.tutor.live.data.stroke;

import java.util.HashMap;
import java.util.Map;

public enum StrokeType {
    UNKNOWN(0),
    PEN(1), // 画笔
    ERASER(2), // 橡皮笔
    CLEAR_SCREEN(3), // 清屏
    UNDO(4),
    REDO(5),
    ERASE_STROKE(6), // 按笔画擦除
    LASSO(7), // 套索
    ;

    private final int value;

    StrokeType(int value) {
        this.value = value;
    }

    public final int toInt() {
        return value;
    }

    /**
     * Unlike the pen enums, an unmapped code returns null: fromInt(8) is null.
     */
    public static StrokeType fromInt(int n) {
        return INT2VALUE.get(n);
    }

    private static final Map<Integer, StrokeType> INT2VALUE = new HashMap<Integer, StrokeType>();

    static {
        for (StrokeType e : values()) {
            INT2VALUE.put(e.toInt(), e);
        }
    }
}
