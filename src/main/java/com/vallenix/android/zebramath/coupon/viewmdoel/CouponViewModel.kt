/*
 * Puts cached coupons into state at creation, then registers setCache on couponList with a block
 * that saves coupons through CouponStore and records a visit. It starts a fetch right away, so the
 * cached list shows while the request runs. updateCouponList returns early while a request is
 * Loading, so overlapping fetches are skipped. Only a Success replaces couponList; loading and
 * failure update just request, which leaves the cached list in place.
 */
package com.vallenix.android.zebramath.coupon.viewmdoel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.coupon.api.CouponApi
import com.vallenix.android.zebramath.coupon.data.Coupon
import unnamed.CouponStore
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Loading

class CouponViewModel(initialState: CouponState) : MvRxViewModel<CouponState>(initialState) {

    init {
        // load cache
        val cache = CouponStore.loadCoupons()
        setState { copy(couponList = cache) }
        setCache(CouponState::couponList, cache) {
            CouponStore.saveCoupons(it)
            CouponStore.recordVisit()
        }
        updateCouponList()
    }

    fun updateCouponList() {
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }
            val asyncRequest = CouponApi.couponService
                    .getCoupons()
                    .subscribeOn(Schedulers.io())
            // request coupons
            execute(asyncRequest) { async ->
                if (async is Success) {
                    copy(request = async, couponList = async.invoke())
                } else {
                    copy(request = async)
                }
            }
        }
    }

    /**
     * This replaces the whole selection list rather than toggling single coupons.
     */
    fun setSelectedCoupons(coupons: List<Coupon>) {
        setState {
            copy(selectedCoupons = coupons)
        }
    }
}
