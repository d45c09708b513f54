package com.vallenix.android.zebramath.logistics.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.logistics.data.OrderInfo
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

/**
 * 订单列表状态
 */
data class OrderState(
    val orderList: List<OrderInfo> = emptyList(),
    val request: Async<List<OrderInfo>> = Uninitialized,
    val noMore: Boolean = false,
    val loadingFirstPage: Boolean = false
) : MvRxState
