package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The role of a question in a keynote section. fromInt maps any unlisted number to UNKNOWN and
 * never returns null.
 */
public enum QuestionVORole {
    UNKNOWN(0),
    EXERCISE(1),
    ONLY_SOLUTION(2)
    ;

    QuestionVORole(int value) {
        this.value = value;
    }

    private final int value;

    public final int toInt() {
        return value;
    }

    private static final Map<Integer, QuestionVORole> INT2VALUE = new HashMap<Integer, QuestionVORole>();

    public static QuestionVORole fromInt(int i) {
        return INT2VALUE.containsKey(i) ? INT2VALUE.get(i) : UNKNOWN;
    }

    static {
        for (QuestionVORole role : QuestionVORole.values()) {
            INT2VALUE.put(role.toInt(), role);
        }
    }
}
