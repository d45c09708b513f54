/*
 * Stands in for the property reference AddressState::defaultAddress by supplying its owning class,
 * name and JVM getter signature.
 */
package com.vallenix.android.zebramath.logistics.fragment

import com.vallenix.android.zebramath.logistics.viewmodel.AddressState

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection

object OrderListDefaultAddressProperty : PropertyReference1Impl(
    Reflection.getOrCreateKotlinClass(AddressState::class.java),
    "defaultAddress",
    "getDefaultAddress()Lcom/vallenix/android/zebramath/logistics/data/DeliveryAddress;"
) {
    /**
     * The unchecked cast throws ClassCastException for any receiver that is not an AddressState.
     */
    override operator fun get(receiver: Any?): Any? = (receiver as AddressState).defaultAddress
}
