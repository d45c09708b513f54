/*
 * Pages through a lesson's shipments with a cursor-based API and keeps the results in MvRx state.
 * Construction starts a refresh. A refresh restarts from cursor 0 and replaces the list, while
 * loadNextPage appends the next pageSize items after the last id received. Each result is filtered
 * by status before it is stored. The cursor is kept in lastFetchedShipment, so items that get
 * dropped still advance paging.
 */
package com.vallenix.android.zebramath.logistics.viewmodel

import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.logistics.api.ShipmentApi
import com.vallenix.android.zebramath.logistics.data.Shipment
import io.reactivex.android.schedulers.AndroidSchedulers
import com.airbnb.mvrx.Loading
import io.reactivex.schedulers.Schedulers
import com.airbnb.mvrx.Success
import unnamed.insertAllAt

class ShipmentViewModel(initialState: ShipmentState) : MvRxViewModel<ShipmentState>(initialState) {
    private val pageSize = 20

    // Last item of the most recent page as returned by the server, before status filtering.
    private var lastFetchedShipment: Shipment? = null

    init {
        refresh()
    }

    fun refresh() {
        fetchNextPage(true)
    }

    fun loadNextPage() {
        fetchNextPage(false)
    }

    private fun fetchNextPage(refresh: Boolean) {
        withState { state ->
            if (state.request is Loading || (!refresh && state.noMore)) return@withState

            val cursor = if (refresh) {
                0
            } else {
                // The cursor is the id of the last item received, kept or not. An empty list falls
                // back to 0, the same as a refresh.
                (lastFetchedShipment ?: state.shipmentList.lastOrNull())?.id ?: 0
            }
            setState { copy(loadingFirstPage = refresh) }
            execute(ShipmentApi.service.getShipments(cursor, pageSize, state.lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())) {
                if (it is Success) {
                    // An empty load-more page keeps the previous cursor, while a refresh always
                    // resets it, to null when the first page is empty.
                    if (refresh || !it().isNullOrEmpty()) lastFetchedShipment = it()?.lastOrNull()
                    val newList = if (refresh) {
                        it()
                    } else {
                        shipmentList.insertAllAt(it() ?: emptyList(), shipmentList.size)
                    } ?: emptyList<Shipment>()

                    // 过滤掉状态为 -1 和 4 的快递
                    val filteredList = newList.filter { item -> item.status != -1 && item.status != 4 }

                    // noMore counts the raw page, not the filtered list. With pageSize 20, a full
                    // page with 3 items dropped still allows more, while a page of 15 ends paging.
                    copy(
                        shipmentList = filteredList,
                        request = it,
                        noMore = (it() ?: emptyList()).size < pageSize,
                        loadingFirstPage = false
                    )
                } else {
                    // Loading and failure states only update request, and loadingFirstPage stays
                    // true only while a refresh is loading.
                    copy(request = it, loadingFirstPage = refresh && it is Loading)
                }
            }
        }
    }

}
