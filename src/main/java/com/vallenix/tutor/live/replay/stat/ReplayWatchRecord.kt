/*
 * Holds one replay-viewing record: who watched which episode, when it started, for how long and
 * between which positions; duration and positions stay mutable.
 */
package com.vallenix.tutor.live.replay.stat

import com.vallenix.tutor.live.common.data.BaseData

/**
 * 打点的Data模型
 */
data class ReplayWatchRecord(
        val userId: Int,
        val episodeId: Int,
        val startWatchTime: Long,
        var durationInSeconds: Long,
        var startNpt: Long,
        var endNpt: Long)
    : BaseData() {
    /**
     * Needs positive ids, start time and duration, and 0 <= startNpt <= endNpt, so equal positions
     * such as 10 and 10 still pass.
     */
    val isValid: Boolean
        get() = userId > 0
                && episodeId > 0
                && startWatchTime > 0
                && durationInSeconds > 0
                && startNpt >= 0
                && endNpt >= startNpt
}
