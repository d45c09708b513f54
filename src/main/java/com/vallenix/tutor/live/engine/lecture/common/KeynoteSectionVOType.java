/*
 * Maps each keynote section kind to its integer code, 0 to 25, and back, with a lookup table built
 * once when the enum class loads.
 */
package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

public enum KeynoteSectionVOType {
    UNKNOWN(0),
    TITLE(1),
    PRECLASS_REPORT(2),
    ZHONGKAO_STATISTICS(3),
    AGENDA(4),
    SUMMARY(5),
    IMAGE(6),
    KEYPOINT_DESC(7),
    QUESTION(8),
    TYPICAL_QUESTION_SET(9),
    START_EXERCISE(10),
    EXERCISE_QUESTION_SET(11),
    EXERCISE_REPORT(12),
    EXERCISE_SOLUTION_SET(13),
    EXERCISE(14),
    GAOKAO_EXPRESS(15),
    GAOKAO_STATISTICS(16),
    QUESTION_WITH_SOLUTION_SET(17),
    UPLOAD_RESOURCE(18),
    ALL_CORRECT(19),
    KNOWLEDGE_DIAGRAM(20),
    KNOWLEDGE(21),
    PARADIGM(22),
    KNOWLEDGE_SET(23),
    PARADIGM_SET(24),
    TIME_DISTRIBUTION(25),
    ;
    KeynoteSectionVOType(int value) {
        this.value = value;
    }

    private final int value;

    public final int toInt() {
        return value;
    }

    private static final Map<Integer, KeynoteSectionVOType> INT2VALUE = new HashMap<Integer, KeynoteSectionVOType>();

    /**
     * Codes outside the table, such as 26 or -1, return UNKNOWN instead of null, so callers need
     * no null check.
     */
    public static KeynoteSectionVOType fromInt(int i) {
        return INT2VALUE.containsKey(i) ? INT2VALUE.get(i) : UNKNOWN;
    }

    static {
        // Each code must stay unique: a repeated code would overwrite the earlier constant in the
        // map and make it unreachable through fromInt.
        for (KeynoteSectionVOType keynoteSectionVOType : KeynoteSectionVOType.values()) {
            INT2VALUE.put(keynoteSectionVOType.toInt(), keynoteSectionVOType);
        }
    }
}
