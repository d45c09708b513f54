/*
 * MvRx state for delivery addresses. It holds the default address and the address list next to the
 * Async results of their two requests. Both requests start as Uninitialized, and the list starts
 * empty.
 */
package com.vallenix.android.zebramath.logistics.viewmodel

import com.airbnb.mvrx.MvRxState
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized

data class AddressState(
        // 默认收货地址
        val defaultAddress: DeliveryAddress? = null,
        val addressList: List<DeliveryAddress> = emptyList(),

        val addressListRequest: Async<List<DeliveryAddress>> = Uninitialized,
        val defaultAddressRequest: Async<DeliveryAddress> = Uninitialized
) : MvRxState
