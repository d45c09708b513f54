/*
 * State for the cover screen: the ids that pick the room, the progress of the room request, and
 * the last room shown.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.SmallClassRoom

data class MathCoverState(
        val missionId: Int,
        val roomId: Int,
        val request: Async<SmallClassRoom> = Uninitialized,
        val room: SmallClassRoom? = null
) : MvRxState {
    /**
     * MvRx builds the initial state from the screen arguments through this constructor, so request
     * starts Uninitialized and room starts null.
     */
    constructor(args: LivecastArgs) : this(args.missionId, args.roomId)
}
