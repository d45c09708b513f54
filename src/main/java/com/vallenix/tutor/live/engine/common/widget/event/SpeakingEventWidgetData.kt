/*
 * Carries the result of one speaking follow-along event: stars, reward score, card id and score,
 * with the score type stored as a private Int code.
 */
package com.vallenix.tutor.live.engine.common.widget.event

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEventData

/**
 * 口语跟录事件参数.
 */
data class SpeakingEventWidgetData(
        val starCount: Int,
        val rewardScore: Int,
        val isInspiringOn: Boolean,
        val cardId: Long, // 口语卡片 id
        val score: Double,
        private val speakingScoreType: Int
) : WidgetEventData() {

    /**
     * Recomputed on each read, so an unmatched code such as 0 or 4 yields ENGLISH.
     */
    val scoreType: ScoreType
        get() = ScoreType.values().firstOrNull {
            it.value == speakingScoreType
        } ?: ScoreType.ENGLISH

    enum class ScoreType(val value: Int) {
        ENGLISH(1),
        CHINESE(2),
        VIDEO_INTERACTION(3)
    }
}
