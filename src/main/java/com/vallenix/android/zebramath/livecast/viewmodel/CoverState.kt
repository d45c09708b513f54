/*
 * Screen state for a livecast cover: the mission and room ids, the room request's Async status and
 * the last room loaded.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.Room
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class CoverState(
        val missionId: Int,
        val roomId: Int,
        val request: Async<Room> = Uninitialized,
        val room: Room? = null
) : MvRxState {
    /**
     * Builds the initial state from the screen's LivecastArgs.
     */
    constructor(args: LivecastArgs) : this(args.missionId, args.roomId)
}
