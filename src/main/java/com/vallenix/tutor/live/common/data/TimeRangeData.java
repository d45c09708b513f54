package com.vallenix.tutor.live.common.data;

/**
 * Data that spans a time range (ms).
 */
public class TimeRangeData extends BaseData {

    protected long startTime;
    protected long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
