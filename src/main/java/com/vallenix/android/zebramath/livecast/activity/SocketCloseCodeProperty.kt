/*
 * Property reference extracting the socket close code from a LivePlayerState.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState

internal val socketCloseCodeProperty: (LivePlayerState) -> Int = LivePlayerState::socketCloseCode
