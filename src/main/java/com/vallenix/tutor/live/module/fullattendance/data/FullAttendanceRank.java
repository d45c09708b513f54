/*
 * Holds the full-attendance rank response. It has only getters, so its values come from outside
 * this class.
 */
package com.vallenix.tutor.live.module.fullattendance.data;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.List;

/**
 * 勤学榜
 */

public class FullAttendanceRank extends BaseData {
    private long scoreRankId;
    private boolean scoreCommitted;
    private List<FullAttendanceRankItem> fullAttendanceRankItems;


    public boolean isScoreCommitted() {
        return scoreCommitted;
    }

    public long getScoreRankId() {
        return scoreRankId;
    }

    /**
     * May be null. It returns the stored list itself, so in-place edits such as filterTopNAndSelf
     * change this object.
     */
    public List<FullAttendanceRankItem> getFullAttendanceRankItems() {
        return fullAttendanceRankItems;
    }
}
