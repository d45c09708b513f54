/*
 * Stateless selector that returns the room held in a LivePlayerState, or null when none is set,
 * wherever a state-reading function is expected.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.data.Room
import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object LivePlayerActivityOnBackPressedRoom1 : Lambda(1), Function1<LivePlayerState, Room?> {

    override fun invoke(state: LivePlayerState): Room? {
        return state.room
    }
}
