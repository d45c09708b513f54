package com.vallenix.tutor.live.data.reward;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * A team's reward score in a room.
 */
public class RewardScore extends BaseData {

    private int score;

    public int getScore() {
        return score;
    }
}
