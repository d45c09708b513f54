package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.exhibit.data.UnreadInfo
import com.airbnb.mvrx.Uninitialized

/**
 * The teacher remarks the child has not read yet: unreadRemarkInfo keeps the last loaded count,
 * request tracks the latest fetch.
 */
data class RemarkState(
    val unreadRemarkInfo: UnreadInfo? = null,
    val request: Async<UnreadInfo> = Uninitialized
) : MvRxState
