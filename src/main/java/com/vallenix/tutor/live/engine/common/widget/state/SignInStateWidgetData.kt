/*
 * Carries the sign-in widget's raw state code, whether the team rank score is settled, and a rank
 * version. state() turns the code into the State enum. Companion extensions fetch the first
 * matching entry from either room type's globalWidgetStates.
 */
package com.vallenix.tutor.live.engine.common.widget.state

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetState
import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetStateData
import com.vallenix.tutor.live.engine.lecture.userdata.RoomInfo
import com.vallenix.tutor.live.engine.small.userdata.RoomInfo as SmallRoomInfo

import unnamed.WidgetDataTag

/**
 * Defaults describe a closed sign-in (400) with an unsettled score and version -1.
 */
@WidgetDataTag(keys = [4, 8])
data class SignInStateWidgetData(val signInState: Int = State.CLOSED.value,
                                 val teamRankScoreSettled: Boolean = false,
                                 val teamRankVersion: Int = -1) : WidgetStateData() {
    enum class State(val value: Int) {
        OPEN(100),
        SHOW_RANK(200),
        NO_RANK(300),
        CLOSED(400)
    }

    /**
     * This checks signInState against each enum value. An unknown code such as 150 falls back to
     * CLOSED, the same as the default.
     */
    fun state(): State {
        return State.values().find {
            it.value == this.signInState
        } ?: State.CLOSED
    }

    companion object {
        /**
         * Returns null when the room holds no sign-in data; the small-room variant below works the
         * same way.
         */
        @JvmStatic
        fun RoomInfo.getSignInStateWidgetData() =
                (globalWidgetStates.find { it.widgetData is SignInStateWidgetData })
                        ?.let { it.widgetData as SignInStateWidgetData }

        @JvmStatic
        fun SmallRoomInfo.getSignInStateWidgetData() =
                (globalWidgetStates.find { it.widgetData is SignInStateWidgetData })
                        ?.let { it.widgetData as SignInStateWidgetData }
    }
}
