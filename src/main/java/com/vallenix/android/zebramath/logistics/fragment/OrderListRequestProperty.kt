/*
 * Acts as the property reference OrderState::request, built from its owning class, name and getter
 * signature.
 */
package com.vallenix.android.zebramath.logistics.fragment

import com.vallenix.android.zebramath.logistics.viewmodel.OrderState

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection

object OrderListRequestProperty : PropertyReference1Impl(
    Reflection.getOrCreateKotlinClass(OrderState::class.java),
    "request",
    "getRequest()Lcom/airbnb/mvrx/Async;"
) {
    /**
     * Returns the state's mvrx Async value as Any?, and the unchecked cast fails on any other
     * receiver type.
     */
    override operator fun get(receiver: Any?): Any? = (receiver as OrderState).request
}
