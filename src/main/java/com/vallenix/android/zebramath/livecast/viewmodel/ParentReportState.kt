/*
 * Holds the parent report screen's state: the ids it was opened with, the status of the latest
 * report request, and the last report that loaded successfully.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.ParentsLiveReport
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class ParentReportState (
    val missionId: Int,
    val roomId: Int,
    val request: Async<ParentsLiveReport> = Uninitialized,
    val report: ParentsLiveReport? = null
) : MvRxState {
    /**
     * Builds the initial state from LivecastArgs, leaving request Uninitialized and report null.
     */
    constructor(args: LivecastArgs) : this(missionId = args.missionId, roomId = args.roomId)
}
