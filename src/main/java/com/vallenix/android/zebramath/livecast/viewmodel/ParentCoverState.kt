/*
 * Holds MvRx state for a parents' class room screen: the ids from the launch args, the room
 * request's progress and the loaded room.
 */
package com.vallenix.android.zebramath.livecast.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.ParentsClassRoom

data class ParentCoverState(
    val missionId: Int,
    val roomId: Int,
    val request: Async<ParentsClassRoom> = Uninitialized,
    val room: ParentsClassRoom? = null
) : MvRxState {
    /**
     * Leaves request Uninitialized and room null.
     */
    constructor(args: LivecastArgs) : this(args.missionId, args.roomId)

}
