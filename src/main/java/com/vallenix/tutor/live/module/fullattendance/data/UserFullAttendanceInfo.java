/*
 * Holds the per-team full-attendance result: whether full attendance was reached, plus a coin
 * count.
 */
package com.vallenix.tutor.live.module.fullattendance.data;

import com.vallenix.tutor.live.common.data.BaseData;

public class UserFullAttendanceInfo extends BaseData {
    private boolean fullAttendance;
    private int coin;

    public boolean isFullAttendance() {
        return fullAttendance;
    }

    public int getCoin() {
        return coin;
    }
}
