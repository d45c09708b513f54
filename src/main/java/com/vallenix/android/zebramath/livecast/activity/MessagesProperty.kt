/*
 * Property reference that extracts the message list from a LivePlayerState.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState

internal val messagesProperty: (LivePlayerState) -> List<String> = LivePlayerState::messages
