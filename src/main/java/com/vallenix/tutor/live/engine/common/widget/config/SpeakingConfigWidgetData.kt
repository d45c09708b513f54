/*
 * Holds a speaking widget's settings: the rank and encouragement switches, the text to speak with
 * its language code and pronunciation, and an optional video-interaction speaking config.
 */
package com.vallenix.tutor.live.engine.common.widget.config

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetConfigData
import unnamed.VideoInteractionSpeakingConfig

/**
 * 口语配置.
 *
 * @property rankSupported 支持排行
 * @property userInspiringOn true 打开鼓励功能
 */
data class SpeakingConfigWidgetData(
        var rankSupported: Boolean = false,
        var userInspiringOn: Boolean = false,
        val speakingText: String? = null,
        val speakingTextLang: Int = TextLang.EN.value, // 语言类型，1:英文，2:中文
        val speakingTextPronunciation: String? = null, // 发音
        val videoInteractionSpeakingConfig: VideoInteractionSpeakingConfig? = null
) : WidgetConfigData() {

    /**
     * Declared in the body rather than the constructor, so the data class's equals, hashCode,
     * toString and copy ignore it, and copy resets it to false.
     */
    var isSimulated = false

    fun isRankSupported(): Boolean = rankSupported
    fun isUserInspiringOn(): Boolean = userInspiringOn

    /**
     * Matches the stored code against each TextLang value, so 1 gives EN, 2 gives CN, and any
     * other code (for example 3) gives UNKNOWN.
     */
    fun getTextLang(): TextLang = TextLang.values().firstOrNull { it.value == speakingTextLang } ?: TextLang.UNKNOWN

    enum class TextLang(val value: Int) {
        UNKNOWN(0),
        EN(1),
        CN(2)
    }
}
