/*
 * Mutable speaking data made of a card id and a state code. The companion builds a reset instance
 * and wraps it in a WidgetState under key (1, 1). An optional timer and an old-speaking flag are
 * kept outside the constructor.
 */
package com.vallenix.tutor.live.engine.common.widget.state

import com.vallenix.tutor.live.common.data.BaseData
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetKey
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetStateData

import unnamed.WidgetDataTag

@WidgetDataTag(keys = [1, 1])
data class SpeakingStateWidgetData constructor(
        var cardId: Long = 0,
        var state: Int = STATE_INIT
) : WidgetStateData() {

    companion object {
        @JvmStatic
        fun createInitSpeakingStateData(): SpeakingStateWidgetData {
            // apply sets the same values as the constructor defaults, so the result equals a plain
            // SpeakingStateWidgetData().
            return SpeakingStateWidgetData().apply {
                cardId = 0
                state = STATE_INIT
            }
        }

        @JvmStatic
        fun createSpeakingWidgetState(speakingStateData: SpeakingStateWidgetData): WidgetState<SpeakingStateWidgetData> {
            // The key (1, 1) matches this class's WidgetDataTag keys.
            return WidgetState(WidgetKey(1, 1), speakingStateData)
        }

        const val STATE_INIT = 0
        const val STATE_ING = 100
        const val STATE_RANK = 200
        const val STATE_END = 300
    }

    class Timer(val startTime: Long = 0, val duration: Int = 0) : BaseData()

    /**
     * Body properties such as timer and isOldSpeaking are left out of the generated equals,
     * hashCode, toString and copy.
     */
    var timer: Timer? = null

    var isOldSpeaking = false
}
