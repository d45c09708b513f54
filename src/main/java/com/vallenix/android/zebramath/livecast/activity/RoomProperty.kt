/*
 * Property reference extracting the possibly null current room from a LivePlayerState.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.data.Room
import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState

internal val roomProperty: (LivePlayerState) -> Room? = LivePlayerState::room
