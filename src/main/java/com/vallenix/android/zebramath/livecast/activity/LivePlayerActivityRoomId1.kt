/*
 * Stateless selector that returns the id of the state's room, or null when no room is set.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object LivePlayerActivityRoomId1 : Lambda(1), Function1<LivePlayerState, Int?> {
    override fun invoke(state: LivePlayerState): Int? {
        return state.room?.id
    }
}
