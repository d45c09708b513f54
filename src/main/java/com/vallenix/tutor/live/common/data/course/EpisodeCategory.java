/*
 * Episode types, each with a numeric code, a string value and a display description. Two maps
 * built when the enum loads resolve codes and string values back to constants; string lookup falls
 * back to unknown, while code lookup can return null.
 */
package com.vallenix.tutor.live.common.data.course;

import com.vallenix.tutor.live.conan.large.ConanLargeLiveActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 课程类型
 */
public enum EpisodeCategory {
    tutorial(1, "tutorial", "１对１辅导"),
    serial(6, "serial", "系列１对１"),
    @Deprecated
    lecture(2, "lecture", "专题课"),
    @Deprecated
    season(3, "season", "学期班课"),
    solution(5, "solution", "小猿搜题视频讲解"),
    lesson(8, "lesson", "名师班课"),
    small(9, "small", "小学英语"),
    canonlarge(10, "conanLarge", "斑马"),
    unknown(-1, "unknown", "");

    private final int num;
    private final String value;
    private final String desc;

    EpisodeCategory(int num, String value, String desc) {
        this.num = num;
        this.value = value;
        this.desc = desc;
    }

    public final int toInt() {
        return num;
    }

    public final String getValue() {
        return value;
    }

    /**
     * Filled by the static block from every constant; the string keys are the value fields, so
     * canonlarge is found under "conanLarge", not its constant name.
     */
    private static final Map<Integer, EpisodeCategory> INT2VALUE = new HashMap<Integer, EpisodeCategory>();
    private static final Map<String, EpisodeCategory> VALUE2ENUM = new HashMap<String, EpisodeCategory>();

    static {
        for (EpisodeCategory k : EpisodeCategory.values()) {
            INT2VALUE.put(k.toInt(), k);
            VALUE2ENUM.put(k.getValue(), k);
        }
    }

    /**
     * Unlike fromValue, returns null for an unregistered code, for example fromInt(4).
     */
    public static EpisodeCategory fromInt(int i) {
        return INT2VALUE.get(i);
    }

    public static EpisodeCategory fromValue(String s) {
        EpisodeCategory key = VALUE2ENUM.get(s);
        return key != null ? key : unknown;
    }

    public final String getDesc() {
        return desc;
    }

    /**
     * Ignores both arguments and returns the same activity class for every category.
     */
    public static Class getTargetRoomClass(EpisodeCategory type, boolean isOpen) {
        return ConanLargeLiveActivity.class;
    }
}
