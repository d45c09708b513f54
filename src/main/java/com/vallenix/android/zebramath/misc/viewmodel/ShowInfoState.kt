package com.vallenix.android.zebramath.misc.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.exhibit.data.ShowInfo
import unnamed.hk
import unnamed.ip

/**
 * showInfo is seeded from ShowInfoRepository and written back there on change.
 */
data class ShowInfoState(
    val showInfo: ShowInfo? = null,
    val request: hk<ShowInfo> = ip.c
) : MvRxState
