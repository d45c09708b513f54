package com.vallenix.tutor.live.engine.common.widget.config

/**
 * The kind of ranking an interactive video shows, by its number in the config.
 */
enum class VideoInteractionRankType(val type: Int) {
    SCORE_RANK(0)
}
