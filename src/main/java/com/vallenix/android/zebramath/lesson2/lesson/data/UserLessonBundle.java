/*
 * Bundles a user's lessons with a recent class time string and a status code for the user's
 * systematic course. The status is an int compared against the STATUS constants 0 to 5 declared
 * here, which run from not bought through not started, in class, changing period, stopped and
 * interrupted.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.vallenix.android.zebramath.curriculum.data.UserLesson;
import com.zensazo.android.common.data.BaseData;

import java.util.List;

public class UserLessonBundle extends BaseData {
    // 系统课用户状态
    public static final int STATUS_UNBUY_CLASS = 0; // 未购买
    public static final int STATUS_UNSTART_CLASS = 1; // 已购买，未开始
    public static final int STATUS_IN_CLASS = 2; // 上课中
    public static final int STATUS_CHANGEING_CLASS = 3; // 已购，换期中
    public static final int STATUS_STOP_CLASS = 4;  // 系统课 停课中
    public static final int STATUS_INTERRUPT_CLASS = 5; // 系统课 中断中

    private List<UserLesson> userLessons;
    private String recentClassTime;
    /**
     * A newly constructed object holds 0 here, which equals STATUS_UNBUY_CLASS.
     */
    private int userSystematicStatus;

    public List<UserLesson> getUserLessons() {
        return userLessons;
    }

    public String getRecentClassTime() {
        return recentClassTime;
    }

    public int getUserSystematicStatus() {
        return userSystematicStatus;
    }
}
