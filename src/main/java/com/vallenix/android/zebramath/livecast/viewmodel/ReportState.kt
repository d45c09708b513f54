/*
 * Holds the report screen's state: the mission and room ids it was opened with, the status of the
 * latest request, and the last LiveReport received.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.livecast.data.LiveReport
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class ReportState(
        val missionId: Int,
        val roomId: Int,
        val request: Async<LiveReport> = Uninitialized,
        val report: LiveReport? = null
) : MvRxState {
    /**
     * Builds the initial state from LivecastArgs, leaving request Uninitialized and report null.
     */
    constructor(args: LivecastArgs) : this(missionId = args.missionId, roomId = args.roomId)
}
