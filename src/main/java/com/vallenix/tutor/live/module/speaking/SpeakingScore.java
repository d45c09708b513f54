/*
 * Holds one speaking-evaluation result for an episode, card and user. It uses -1 in score,
 * rankLevel and rewardScore to mark values the server never sent, while starCount starts at 0.
 */
package com.vallenix.tutor.live.module.speaking;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * 口语评测分数与评级信息
 */
public class SpeakingScore extends BaseData {

    private int episodeId;

    /**
     * 服务端返回的分数.
     * 若一直没返回, 则为-1
     */
    private double score = -1;

    /**
     * 评级.
     * 若一直没返回, 则为-1
     */
    private int rankLevel = -1;

    private String showText;

    private int speakingCardId;
    /**
     * speaking 奖励积分
     */
    private int rewardScore = -1;

    /**
     * speaking 星级
     */
    private int starCount = 0;

    private int userId;

    public int getEpisodeId() {
        return this.episodeId;
    }

    public double getScore() {
        return this.score;
    }

    public int getRankLevel() {
        return this.rankLevel;
    }

    public String getShowText() {
        return this.showText;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setRewardScore(int rewardScore) {
        this.rewardScore = rewardScore;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public int getRewardScore() {
        return this.rewardScore;
    }

    public int getStarCount() {
        return this.starCount;
    }

    /**
     * Builds a fallback result with rankLevel 3, a fixed showText and rewardScore 0. Score keeps
     * its -1 default and starCount stays 0, so getScore on this object still returns -1.
     */
    public static SpeakingScore getErrorSpeakingScore() {
        SpeakingScore errorSpeakingScore = new SpeakingScore();
        errorSpeakingScore.rankLevel = 3;
        errorSpeakingScore.showText = "oh, no";
        errorSpeakingScore.rewardScore = 0;
        return errorSpeakingScore;
    }
}
