/*
 * Carries a speaking ranking for one card: a list of leading items, a separate myItem entry, and
 * rank and submission counts. Each SpeakingRankItem holds one team's ordinal, id, name, average
 * star count and score change.
 */
package com.vallenix.tutor.live.module.speaking;

import com.vallenix.tutor.live.common.data.BaseData;

import java.util.List;

import unnamed.BizData;

public class SpeakingRankBizData extends BaseData implements BizData {
    private int cardId;
    private List<SpeakingRankItem> leadingItems;
    private SpeakingRankItem myItem;
    private int scoreRankId;
    private int submittedUserCount;

    /**
     * A non-static inner class, so each instance is tied to an enclosing SpeakingRankBizData.
     */
    public class SpeakingRankItem extends BaseData {
        private float avgStarCount;
        private int deltaScore;
        private int ordinal;
        private int teamId;
        private String teamName;

        public float getAvgStarCount() {
            return this.avgStarCount;
        }

        public int getDeltaScore() {
            return this.deltaScore;
        }

        public int getOrdinal() {
            return this.ordinal;
        }

        public int getTeamId() {
            return this.teamId;
        }

        public String getTeamName() {
            return this.teamName;
        }
    }

    public int getCardId() {
        return this.cardId;
    }

    /**
     * Returns the leadingItems field itself, which is null when it was never set.
     */
    public List<SpeakingRankItem> getRankList() {
        return this.leadingItems;
    }

    public SpeakingRankItem getMyItem() {
        return this.myItem;
    }
}
