/*
 * Describes one round with a status code, start and end times, and ready-made text for its number,
 * time and status.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

data class LiveRound(
        val roundStatus: Int = 0,
        val startTime: Long = 0,
        val endTime: Long = 0,
        val numDesc: String? = null,
        val timeDesc: String? = null,
        val statusDesc: String? = null
) : BaseData() {

    /**
     * Values for roundStatus; the default of 0 matches none of them.
     */
    companion object {
        const val STATUS_UPCOMING = 1
        const val STATUS_OPEN = 2
        const val STATUS_CLOSED = 3
        const val STATUS_NORMAL = 4
    }
}
