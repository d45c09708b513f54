/*
 * Refreshes the time label from the current state on each tick. It shows a countdown to the start
 * for a room not yet live, elapsed time for a live room, and empty text for any other status.
 */
package com.vallenix.android.zebramath.livecast.activity

import android.widget.TextView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import unnamed.NetworkStore
import unnamed.TimeFormatter

internal class LivePlayerActivityOnTick1(
        private val outerThis: LivePlayerActivity) : Lambda(1), Function1<LivePlayerState, Unit> {

    override fun invoke(state: LivePlayerState) {
        if (state.room == null) {
            return
        }

        val room = state.room
        // Nothing is written while the room or its liveClick is missing, so the label keeps its
        // last text.
        if (room?.liveClick == null) {
            return
        }

        // The lookup is null-checked, so a missing label skips the update instead of throwing.
        outerThis.findViewById<TextView>(R.id.currentTimeText)?.apply {
            // status 1: not started yet, 2: live
            text = when (room.status) {
                1 -> {
                    // The countdown uses NetworkStore's server time rather than device time, for
                    // example startTime 1000 minus serverTime 400 gives a left of 600 before
                    // splitting.
                    val left = room.startTime - NetworkStore.getInstance().serverTime
                    val (minute, seconds) = TimeFormatter.splitMinutesSeconds(left)
                    "距直播开始还有" + StringBuilder().apply {
                        // Minutes appear only when positive, so a split of 0 minutes and 45
                        // seconds renders just 45 followed by 秒.
                        if (minute > 0) {
                            append(minute).append("分")
                        }
                        append(seconds).append("秒")
                    }.toString()
                }
                2 -> {
                    // Elapsed time stays 0 while the activity's server time is still 0, instead of
                    // becoming a negative value from subtracting startTime.
                    val consumeTime =
                            if (LivePlayerActivity.getServerTimeOf(outerThis) == 0L) {
                                0L
                            } else LivePlayerActivity.getServerTimeOf(outerThis) - room.startTime
                    TimeFormatter.formatMinutesSeconds(consumeTime)
                }
                else -> ""
            }
        }
    }
}
