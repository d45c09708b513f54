/*
 * Holds the last known show info, which is null until it is loaded or cached, plus the status of
 * its fetch.
 */
package com.vallenix.android.zebramath.misc.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.exhibit.data.ShowInfo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class ShowInfoState(
    val showInfo: ShowInfo? = null,
    val request: Async<ShowInfo> = Uninitialized
) : MvRxState
