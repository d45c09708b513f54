/*
 * Immutable MvRx state holding two area lists, both empty by default, and the Async status of a
 * request for areas, which starts Uninitialized.
 */
package com.vallenix.android.zebramath.logistics.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.logistics.data.Area

data class AreaState(
    val areaList: List<Area> = listOf(),
    val chooseList: List<Area> = listOf(),
    val request: Async<List<Area>> = Uninitialized
) : MvRxState
