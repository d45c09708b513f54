package com.vallenix.tutor.live.data.reward;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.User;

/**
 * One place of a reward ranking: the student, the place (from 0) and the score.
 */
public class RewardRankingItem extends BaseData {

    public User user;
    public int ranking;
    public int score;
}
