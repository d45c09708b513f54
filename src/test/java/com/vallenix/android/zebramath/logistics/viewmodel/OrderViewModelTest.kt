/*
 * Checks paging in the order list's view model against 25 seeded coin exchanges. The first page
 * holds 20 orders. The next page appends the other 5 and sets noMore, and a refresh goes back to
 * the newest 20. The view model is read from the OrderListFragment on screen through its lazy
 * delegate field, so the test drives the same instance the screen uses. loaded() polls that state
 * until a request has succeeded with the expected number of orders.
 */
package com.vallenix.android.zebramath.logistics.viewmodel

import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.google.gson.JsonParser
import com.vallenix.android.zebramath.AppDriver
import com.vallenix.android.zebramath.logistics.activity.OrderListActivityTest
import com.vallenix.android.zebramath.mall.MallTestBed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.OrderListFragment

@RunWith(RobolectricTestRunner::class)
class OrderViewModelTest {

    /**
     * That is 25 ids. Index i gets changeTime 100+i, so 9725, at 124, is the newest.
     */
    private val ids = (9701..9725).map { it.toString() }

    @Before
    fun setUp() {
        // no other orders: no exchanges, no lesson orders
        MallTestBed.seed(MallTestBed.USER_ID, 0, withAddress = false)
        // 25 exchanges, one more than a page of 20; the newest has the highest changeTime
        ids.forEachIndexed { i, id ->
            AppDriver.server.table("mallOrders").add(id, JsonParser().parse(
                    """{"orderId":$id,"sourceType":1,"title":"订单$id","price":0.0,"orderTime":${100 + i},
                       "changeTime":${100 + i},"tokenFee":30,"withMaterial":true}""").asJsonObject)
        }
    }

    @After
    fun tearDown() = ids.forEach { AppDriver.server.table("mallOrders").remove(it) }

    /** The order list's view model, as Me tab -> 订单物流 opens the list. */
    private fun openOrders(): OrderViewModel {
        val fragment = OrderListActivityTest.open().supportFragmentManager.fragments.single { it is OrderListFragment }
        // Kotlin keeps a property declared with "by" in a field named with the "$delegate" suffix.
        // Reading that Lazy's value gives the fragment's own view model.
        val field = OrderListFragment::class.java.getDeclaredField("viewModel\$delegate").apply { isAccessible = true }
        return (field.get(fragment) as Lazy<*>).value as OrderViewModel
    }

    private fun loaded(viewModel: OrderViewModel, size: Int) = AppDriver.runUntil(15) {
        // Both conditions are needed: a Success from the earlier page still holds the old size
        // while the next load runs.
        withState(viewModel) { it.request is Success && it.orderList.size == size }
    }

    @Test
    fun theNextPageAppendsTheOlderOrdersOnceAndThenThereAreNoMore() {
        val viewModel = openOrders()
        assertTrue(loaded(viewModel, 20))
        withState(viewModel) { assertFalse(it.noMore) }

        viewModel.loadNextPage()
        assertTrue(loaded(viewModel, 25))
        withState(viewModel) { state ->
            assertTrue(state.noMore)
            // Newest first, from 9725 down to 9701, each exactly once, so the second page does not
            // repeat any order from the first.
            assertEquals(ids.reversed().map { it.toInt() }, state.orderList.map { it.orderId })
        }
    }

    @Test
    fun aRefreshReplacesTheListWithTheNewestPage() {
        val viewModel = openOrders()
        assertTrue(loaded(viewModel, 20))
        viewModel.loadNextPage()
        assertTrue(loaded(viewModel, 25))

        viewModel.refresh()
        // A size of 20 rather than 25 or 45 shows that the refresh replaced the list instead of
        // appending to it.
        assertTrue(loaded(viewModel, 20))
        withState(viewModel) { state ->
            assertFalse(state.noMore)
            assertFalse(state.loadingFirstPage)
            // The first order is again the newest, 9725.
            assertEquals(9725, state.orderList.first().orderId)
        }
    }
}
