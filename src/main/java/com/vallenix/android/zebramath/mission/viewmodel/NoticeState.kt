/*
 * Immutable MvRx state pairing the displayed notices with the Async status of the request that
 * loads them.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.mission.data.Notice

data class NoticeState(
    val noticeList: List<Notice> = listOf(),
    val request: Async<List<Notice>> = Uninitialized
) : MvRxState
