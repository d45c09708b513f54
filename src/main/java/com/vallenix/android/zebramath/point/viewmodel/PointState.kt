/*
 * MvRx point state extending BaseData. The @Transient request is left out of Java serialization,
 * and every Int field defaults to 0 except pointRemainToday, which starts at 200.
 */
package com.vallenix.android.zebramath.point.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.point.data.Point
import com.zensazo.android.common.data.BaseData

data class PointState(
        @Transient val request: Async<Point> = Uninitialized,
        val points: Int = 0,
        val pointRemainToday: Int = 200,
        val refreshedDate: Int = 0,
        val homeFullShownDate: Int = 0
) : BaseData(), MvRxState
