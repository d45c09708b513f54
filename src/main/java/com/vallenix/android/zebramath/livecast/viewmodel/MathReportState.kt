/*
 * State for the live report screen: mission and room ids, the progress of the report request, and
 * the last report loaded.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.SmallClassLiveReport

data class MathReportState(
    val missionId: Int,
    val roomId: Int,
    val request: Async<SmallClassLiveReport> = Uninitialized,
    val report: SmallClassLiveReport? = null
) : MvRxState {
    /**
     * MvRx builds the initial state from the screen arguments through this constructor, leaving
     * request Uninitialized and report null.
     */
    constructor(args: LivecastArgs) : this(args.missionId, args.roomId)
}
