/*
 * Property reference extracting the quality-changed flag from a LivePlayerState.
 */
package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState

internal val qualityChangedProperty: (LivePlayerState) -> Boolean = LivePlayerState::qualityChanged
