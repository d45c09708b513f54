package com.vallenix.android.zebramath.weekly.viewmodel

import com.airbnb.mvrx.MvRxState

/**
 * 新课状态
 */
data class NewWeeklyState(
        val hasNew: Boolean = false
) : MvRxState
