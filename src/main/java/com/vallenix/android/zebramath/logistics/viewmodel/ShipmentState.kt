/*
 * Holds a paged list of shipments with its request status and paging flags, plus the lessonId the
 * list belongs to.
 */
package com.vallenix.android.zebramath.logistics.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.logistics.activity.ShipmentArgs
import com.vallenix.android.zebramath.logistics.data.Shipment
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

/**
 * 订单物流状态
 */
data class ShipmentState(
    val shipmentList: List<Shipment> = emptyList(),
    val request: Async<List<Shipment>> = Uninitialized,
    val noMore: Boolean = false,
    val loadingFirstPage: Boolean = false,
    val lessonId: Int = 0
) : MvRxState {
    /**
     * Takes only lessonId from ShipmentArgs and leaves every other field at its default.
     */
    constructor(args: ShipmentArgs) : this(lessonId = args.lessonId)
}
