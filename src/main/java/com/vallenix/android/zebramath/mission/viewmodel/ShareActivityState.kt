package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import unnamed.Uninitialized
import com.vallenix.android.zebramath.mission.data.ShareActivityLink

/**
 * shareActivityLink stays null until set, and request tracks the fetch separately.
 */
data class ShareActivityState(
    val shareActivityLink: ShareActivityLink? = null,
    val request: Async<ShareActivityLink> = Uninitialized
) : MvRxState
