/*
 * Carries the video-interaction widget's settings: encouragement and rank switches, the rank type
 * code, the video ids and the optional speaking cards.
 */
package com.vallenix.tutor.live.engine.common.widget.config

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfigData

class VideoInteractionConfig(
        val userInspiringOn: Boolean,  // true 打开鼓励功能
        val rankSupported: Boolean, // true 打开排行功能
        val rankType: Int, // 排行榜类型
        val interactionVideoId: Long,  // 互动视频id
        val videoId: String?,  // 视频id
        val transcodedVideoId: Long,  // 转码后的视频id
        val videoInteractionSpeakingCards: List<VideoInteractionSpeakingCard>?
) : WidgetConfigData() {

    /**
     * Recomputed on every read by matching rankType against each entry's type, so an unmatched
     * code falls back to SCORE_RANK.
     */
    val rankTypeEnum: VideoInteractionRankType
        get() = VideoInteractionRankType.values().firstOrNull { it.type == rankType } ?: VideoInteractionRankType.SCORE_RANK
}
