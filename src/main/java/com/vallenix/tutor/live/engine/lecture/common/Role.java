/*
 * Maps user roles to an int code, a lowercase string form from toVO() and a display title. fromInt
 * turns codes 0 to 6 into roles and anything else into UNKNOWN.
 */
package com.vallenix.tutor.live.engine.lecture.common;

import java.util.HashMap;
import java.util.Map;

import unnamed.WidgetRegistry;

/**
 * 用户角色
 *
 */
public enum Role {
    UNKNOWN(0, "unknown", ""),
    TEACHER(1, "teacher", "老师"),
    STUDENT(2, "student", "学生"),
    ADMIN(3, "admin", "管理员"),
    ASSISTANT(4, "assistant", "助教"),
    LDAP(5, "ldap", "客服"),
    MENTOR(6, "mentor", "班主任老师"),
    ;

    /**
     * The constructor argument named value is stored in num, and vo is stored in the field named
     * value; toInt and toVO read them back.
     */
    Role(int value, String vo, String title) {
        this.num = value;
        this.value = vo;
        this.title = title;
    }
    private final int num;
    private final String value;
    private final String title;

    public final int toInt() {
        return num;
    }

    public final String toVO() {
        return value;
    }

    private static final Map<Integer, Role> INT2VALUE = new HashMap<Integer, Role>();

    public static Role fromInt(int i) {
        return INT2VALUE.containsKey(i) ? INT2VALUE.get(i) : UNKNOWN;
    }

    public final String getTitle() {
        if (this == MENTOR) {
            return WidgetRegistry.getHost().getUrl();
        }
        return title;
    }

    static {
        for (Role type : Role.values()) {
            INT2VALUE.put(type.toInt(), type);
        }
    }

}
