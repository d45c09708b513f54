/*
 * Holds an SKU index in SkuState; setSkuIndex replaces it with no range check.
 */
package com.vallenix.android.zebramath.lesson.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel

class SkuViewModel(initialState: SkuState) : MvRxViewModel<SkuState>(initialState) {

    fun setSkuIndex(index: Int) {
        setState { copy(skuIndex = index) }
    }
}
