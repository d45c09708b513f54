/*
 * Records one question's result: a type (speak or listen), a star count, a score, an audio URL and
 * a duration. It is filled only through its constructor and has no setters, so a report cannot
 * change after it is created.
 */
package com.vallenix.android.zebramath.lesson2.lesson.data;

import com.zensazo.android.common.data.BaseData;

public class QuestionReport extends BaseData {

    public static final int TYPE_SPEAK = 1;
    public static final int TYPE_LISTEN = 2;

    private int type;
    private int starCount;
    private double score;
    private String audioUrl;
    private long duration;

    public int getType() {
        return type;
    }

    public int getStarCount() {
        return starCount;
    }

    public double getScore() {
        return score;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * Stores the arguments as given; type is not checked against TYPE_SPEAK or TYPE_LISTEN.
     */
    public QuestionReport(int type, int starCount, double score, String audioUrl, long duration) {
        this.type = type;
        this.starCount = starCount;
        this.score = score;
        this.audioUrl = audioUrl;
        this.duration = duration;
    }
}
