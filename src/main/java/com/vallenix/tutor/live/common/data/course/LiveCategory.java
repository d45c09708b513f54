/*
 * Second-level live type whose constants carry a client protocol version and are looked up by
 * declaration position, so inserting or reordering constants changes what each stored number
 * means.
 */
package com.vallenix.tutor.live.common.data.course;

import com.vallenix.tutor.live.conan.large.ConanLargeLiveActivity;

/**
 * 直播的二级类型
 */
public enum LiveCategory {
    UNKNOWN(1),
    ONE_ON_ONE(1),
    SOLUTION(1),
    XIAO_SMALL(1),
    XIAO_LARGE(1),
    XIAO_LARGE_ENG(1),
    ZHONG_SMALL(1),
    ZHONG_LARGE(1),
    /**
     * The only constant whose protocol version is not 1.
     */
    XIAO_LARGE_FOREIGN(3);

    private int clientProtocolVersion;

    LiveCategory(int version) {
        clientProtocolVersion = version;
    }

    public final int getClientProtocolVersion() {
        return clientProtocolVersion;
    }

    // 按枚举序号查找，找不到时返回 UNKNOWN
    public static LiveCategory from(int value) {
        // Position 8 gives XIAO_LARGE_FOREIGN, position 0 gives UNKNOWN, and 9 or any negative
        // value also falls back to UNKNOWN.
        for (LiveCategory e : values()) {
            if (e.ordinal() == value) {
                return e;
            }
        }
        return UNKNOWN;
    }

    /**
     * Returns one activity class whatever the arguments.
     */
    public static Class getTargetRoomClass(LiveCategory type, boolean isOpen) {
        return ConanLargeLiveActivity.class;
    }

    public final boolean forHighSchool() {
        return this == ZHONG_SMALL || this == ZHONG_LARGE;
    }

    public final boolean isPrimarySchool() {
        return this == XIAO_SMALL || this == XIAO_LARGE || this == XIAO_LARGE_ENG || this == XIAO_LARGE_FOREIGN;
    }

}
