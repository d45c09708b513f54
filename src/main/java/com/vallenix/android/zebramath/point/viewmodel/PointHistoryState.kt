/*
 * MvRx state for paged point history, holding the latest request status, all records loaded so
 * far, and whether the last page came back short.
 */
package com.vallenix.android.zebramath.point.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.point.data.PointRecord

data class PointHistoryState(
        val request: Async<List<PointRecord>> = Uninitialized,
        val records: List<PointRecord> = emptyList(),
        val noMore: Boolean = false
) : MvRxState
