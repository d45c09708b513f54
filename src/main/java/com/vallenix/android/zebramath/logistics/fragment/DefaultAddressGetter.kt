/*
 * Exposes AddressState.defaultAddress as a plain one-argument function, so it can be passed
 * wherever a selector lambda is expected.
 */
package com.vallenix.android.zebramath.logistics.fragment

import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import com.vallenix.android.zebramath.logistics.viewmodel.AddressState

object DefaultAddressGetter : Function1<AddressState, DeliveryAddress?> {
    override operator fun invoke(state: AddressState): DeliveryAddress? = state.defaultAddress
}
