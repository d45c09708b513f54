package com.vallenix.tutor.live.data.mark;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * A mark a student set in a lesson: its play time (npt, ms) and the id of its screenshot.
 * Marks sort by play time.
 */
public class ReplayMarkInfo extends BaseData implements Comparable<ReplayMarkInfo> {

    private int roomId;
    private long npt;
    private String imageId;

    /** The lesson (room) the mark belongs to. */
    public int getRoomId() {
        return roomId;
    }

    public long getNpt() {
        return npt;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public int compareTo(ReplayMarkInfo other) {
        return Long.compare(npt, other.npt);
    }
}
