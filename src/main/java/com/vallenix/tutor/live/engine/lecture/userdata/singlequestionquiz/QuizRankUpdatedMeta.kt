package com.vallenix.tutor.live.engine.lecture.userdata.singlequestionquiz

import com.vallenix.tutor.live.common.data.BaseData

/**
 * 排行榜更新
 */
class QuizRankUpdatedMeta(
        val latestCorrectCountRankVersion: Int = 0) : BaseData()
