package com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz;

import com.vallenix.tutor.live.common.data.BaseData;

/**
 * The JSON meta of a quiz rank update: the version of the latest correct-count ranking.
 */
public class QuizRankUpdatedMeta extends BaseData {

    private int latestCorrectCountRankVersion;

    public int getLatestCorrectCountRankVersion() {
        return latestCorrectCountRankVersion;
    }
}
