/*
 * Immutable video interaction data whose raw state code stays private. It is read only through
 * getState, which maps the code to the State enum.
 */
package com.vallenix.tutor.live.engine.common.widget.state

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetStateData

import unnamed.WidgetDataTag

@WidgetDataTag(keys = [1, 4])
class VideoInteractionState(
        val videoInteractionId: Long,
        val cardIds: List<Long>?,
        val startTime: Long,
        private val state: Int
) : WidgetStateData() {
    enum class State(val value: Int) {
        INIT(0),
        ING(100),
        RANK(200),
        END(300)
    }

    /**
     * An unrecognized code falls back to INIT; for example, 50 yields INIT.
     */
    fun getState(): State {
        return State.values().find {
            it.value == this.state
        } ?: State.INIT
    }
}
