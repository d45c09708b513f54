/*
 * Updates MvRx state by copying NewCouponState with the given flag as its first constructor
 * property.
 */
package com.vallenix.android.zebramath.coupon.viewmdoel

import com.vallenix.android.mvrx.MvRxViewModel

class NewCouponViewModel(initialState: NewCouponState) :
        MvRxViewModel<NewCouponState>(initialState) {

    fun setHasNew(hasNew: Boolean) {
        setState {
            copy(hasNew)
        }
    }
}
