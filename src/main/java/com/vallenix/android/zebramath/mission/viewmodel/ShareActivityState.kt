package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.mission.data.ShareActivityLink
import unnamed.NetworkStore

/**
 * shareActivityLink stays null until set, and request tracks the fetch separately.
 */
data class ShareActivityState(
    val shareActivityLink: ShareActivityLink? = null,
    val request: Async<ShareActivityLink> = Uninitialized
) : MvRxState {
    /**
     * The campaign entry shows only while there is a link with a non-empty url and the server time
     * lies within its open and close times, both inclusive.
     */
    val isActivityAvailable: Boolean
        get() {
            val link = shareActivityLink ?: return false
            val now = NetworkStore.getInstance().serverTime
            return now in link.openTime..link.closeTime && !link.linkUrl.isNullOrEmpty()
        }
}
