/*
 * Holds one SKU index, starting at 0.
 */
package com.vallenix.android.zebramath.lesson.viewmodel

import com.airbnb.mvrx.MvRxState

data class SkuState(
    val skuIndex: Int = 0
) : MvRxState
