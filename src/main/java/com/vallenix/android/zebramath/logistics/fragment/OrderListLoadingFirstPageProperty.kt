/*
 * Acts as the property reference OrderState::loadingFirstPage, built from its owning class, name
 * and getter signature.
 */
package com.vallenix.android.zebramath.logistics.fragment

import com.vallenix.android.zebramath.logistics.viewmodel.OrderState

import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.Reflection

object OrderListLoadingFirstPageProperty : PropertyReference1Impl(
    Reflection.getOrCreateKotlinClass(OrderState::class.java),
    "loadingFirstPage",
    "getLoadingFirstPage()Z"
) {
    /**
     * The JVM descriptor "Z" marks a boolean getter, so the value comes back boxed as Any?.
     */
    override operator fun get(receiver: Any?): Any? = (receiver as OrderState).loadingFirstPage
}
