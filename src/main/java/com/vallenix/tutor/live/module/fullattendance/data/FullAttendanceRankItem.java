/*
 * Holds one team's entry in the rank. It is read-only here, and its teamId is compared with the
 * current team when the rank is trimmed.
 */
package com.vallenix.tutor.live.module.fullattendance.data;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * 勤学榜中一项条目的数据
 */

public class FullAttendanceRankItem extends BaseData {
    private int teamId;
    private String teamName;
    private int totalCount;
    private int fullAttendanceCount;
    private int score;
    private int ordinal;

    public int getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getFullAttendanceCount() {
        return fullAttendanceCount;
    }

    public int getScore() {
        return score;
    }

    public int getOrdinal() {
        return ordinal;
    }
}
