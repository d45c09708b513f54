package com.vallenix.android.zebramath.livecast.activity

import com.vallenix.android.zebramath.livecast.viewmodel.LivePlayerState

/**
 * Selector for userCount, passed where state properties are expected.
 */
internal val userCountProperty: (LivePlayerState) -> Int = LivePlayerState::userCount
