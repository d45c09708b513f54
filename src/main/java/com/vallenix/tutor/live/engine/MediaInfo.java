package com.vallenix.tutor.live.engine;

/**
 * The replay media as the native engine describes it; it fills the instance itself.
 */
public class MediaInfo {

    private long duration;

    /** Length of the replay in ms. */
    public long getDuration() {
        return duration;
    }
}
