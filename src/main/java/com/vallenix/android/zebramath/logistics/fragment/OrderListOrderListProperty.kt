/*
 * Acts as the property reference OrderState::orderList, built from its owning class, name and
 * getter signature.
 */
package com.vallenix.android.zebramath.logistics.fragment

import com.vallenix.android.zebramath.logistics.viewmodel.OrderState

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection

object OrderListOrderListProperty : PropertyReference1Impl(
    Reflection.getOrCreateKotlinClass(OrderState::class.java),
    "orderList",
    "getOrderList()Ljava/util/List;"
) {
    /**
     * The signature names only java.util.List, since JVM descriptors do not carry the element
     * type.
     */
    override operator fun get(receiver: Any?): Any? = (receiver as OrderState).orderList
}
