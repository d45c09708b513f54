/*
 * Pages through orders from OrderApi, up to pageSize at a time, keyed by the changeTime of the
 * last loaded order. The init block loads the first page. refresh replaces the list and
 * loadNextPage appends to it. A Loading request blocks overlapping calls, noMore stops paging
 * after a short page, and loadingFirstPage is set only while a refresh is pending.
 */
package com.vallenix.android.zebramath.logistics.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.logistics.api.OrderApi
import io.reactivex.android.schedulers.AndroidSchedulers
import com.airbnb.mvrx.Loading
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Success

class OrderViewModel(initialState: OrderState) :
    MvRxViewModel<OrderState>(initialState) {

    private val pageSize = 20

    init {
        refresh()
    }

    fun refresh() = withState { fetchNextPage(true) }

    fun loadNextPage() = fetchNextPage(false)

    private fun fetchNextPage(refresh: Boolean) = withState { state ->
        if (state.request is Loading) {
            return@withState
        }
        // Paging stops once noMore is set, but a refresh ignores noMore so it can reload from the
        // start.
        if (!refresh && state.noMore) {
            return@withState
        }
        // A refresh sends 0. Paging sends the last (oldest) order's changeTime, or 0 when the list
        // is empty.
        val changeTime = if (refresh) {
            0L
        } else {
            state.orderList.lastOrNull()?.changeTime ?: 0L
        }
        // The flag is set before the call. The result handler below clears it on success and on
        // failure.
        setState {
            copy(loadingFirstPage = refresh)
        }
        val observable = OrderApi.service
            .getOrderList(changeTime, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        execute(observable) {
            if (it is Success) {
                val list = it().orEmpty()
                // A refresh drops the old orders. Paging appends the new page after the loaded
                // ones.
                val orderList = if (refresh) list else this.orderList + list
                copy(
                    orderList = orderList,
                    request = it,
                    noMore = list.size < pageSize,
                    loadingFirstPage = false
                )
            } else {
                // Loading keeps the flag only for a refresh, and Fail always clears it.
                copy(request = it, loadingFirstPage = refresh && it is Loading)
            }
        }
    }

}
