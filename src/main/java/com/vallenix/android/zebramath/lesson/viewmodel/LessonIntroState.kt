/*
 * State for one commodity: its id and the Async result of loading its detail, which starts
 * Uninitialized.
 */
package com.vallenix.android.zebramath.lesson.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.zebramath.lesson.data.CommodityDetail

data class LessonIntroState(
    val commodityId: Int = 0,
    val commodityDetail: Async<CommodityDetail> = Uninitialized
) : MvRxState {
    /**
     * MvRx builds the initial state from the Parcelable args through this constructor.
     */
    constructor(args: CommodityArgs) : this(args.commodityId)
}
