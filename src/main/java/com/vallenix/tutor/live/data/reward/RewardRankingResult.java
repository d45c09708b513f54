package com.vallenix.tutor.live.data.reward;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.List;

/**
 * A reward ranking, best first.
 */
public class RewardRankingResult extends BaseData {

    public List<RewardRankingItem> rewardRankingItems;
}
