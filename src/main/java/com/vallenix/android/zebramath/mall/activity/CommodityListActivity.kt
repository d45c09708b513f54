package com.vallenix.android.zebramath.mall.activity

import android.view.View
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.zebramath.mall.api.CommodityApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ActivityLauncher
import unnamed.HookRegistry
import unnamed.LessonFrogLogger
import unnamed.MainThreadPoster
import unnamed.NetworkStore
import unnamed.TrolleyStore
import unnamed.UserSession

class CommodityListActivity {
    private val actJrUserPointApi: JrUserPointApi
    private val adapter: CommodityAdapter
    private val commodityList: MutableList<Commodity>
    private val emptyView: EmptyView
    private val paging: Paging
    
    /**
     * More pages remain while fewer items are loaded than the server total. For example, 30 loaded
     * of 42 gives true, and 42 of 42 gives false.
     */
    private val canLoadMore: Boolean
        get() = commodityList.size < paging.getTotal()
    
    private suspend fun loadData(ordinal: Int) {
    // the progress view is only shown while the first page of an empty list loads
    val showLoadingProgress = ordinal == 0 && commodityList.isEmpty()
    // The outer finally hides the progress view even when the load fails or the coroutine is
    // cancelled. The inner catch sends any Throwable to onLoadFailed, so loadData never rethrows.
    try {
        try {
            withContext(Dispatchers.Main) {
                if (showLoadingProgress) {
                    progressView.visibility = View.VISIBLE
                }
            }
            val data = CommodityApi.listCommodity2(ordinal, 15)
            updateCommodities(ordinal, data)
            // The fetch time is saved only after the first page loads and updates without
            // throwing. A failed refresh keeps the previous timestamp.
            if (ordinal == 0) {
                TrolleyStore.saveLong(
                    TrolleyStore.getPrefStore(),
                    "fetch.commodity.list.time",
                    NetworkStore.getInstance().getServerTime()
                )
            }
        } catch (th: Throwable) {
            onLoadFailed(ordinal)
        }
    } finally {
        withContext(Dispatchers.Main) {
            if (showLoadingProgress) {
                progressView.visibility = View.GONE
            }
        }
    }
}
    
    init {
        actJrUserPointApi = JrUserPointApi()
        commodityList = ArrayList()
        adapter = CommodityAdapter(commodityList, this)
        paging = Paging()
        emptyView = EmptyView(this)
    }
    
    /**
     * This action does not update the point directly. It posts UpdateUserPointAction, so
     * updateUserPoint runs on the main thread.
     */
    private class FetchUserPointAction(val activity: CommodityListActivity) : () -> Unit {
        override fun invoke() {
            MainThreadPoster.postToMain(UpdateUserPointAction(this))
        }
    }
    
    private class HideEmptyViewAction(val activity: CommodityListActivity) : () -> Unit {
        override fun invoke() {
            activity.emptyView.visibility = View.GONE
            activity.resetPageState()
        }
    }
    
    private class LoadMoreListener(val activity: CommodityListActivity) : OnLoadMoreListener {
        override fun onLoadMore() {
            activity.loadNextPage()
        }
    }
    
    private class RefreshListener(val activity: CommodityListActivity) : OnRefreshListener {
        override fun onRefresh() {
            // Page state is reset before loading, so a refresh does not continue from the old
            // position.
            activity.resetPageState()
            activity.loadCommodities()
        }
    }
    
    private class RetryClickListener(val activity: CommodityListActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.loadNextPage()
        }
    }
    
    private class ShoppingCartClickListener(val activity: CommodityListActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            if (!UserSession.hasUser()) {
                // no user yet: hand the activity over to the registered hook
                HookRegistry.onShowAction.invoke(activity)
            } else {
                ActivityLauncher.launch(activity, TrolleyActivity::class.java)
            }
            // The badge refresh and the click log run on both branches, with or without a user.
            activity.refreshCartBadge()
            LessonFrogLogger.sendClick(activity.simpleClassName, "shopingcart")
        }
    }
    
    private class UpdateUserPointAction(val action: CommodityListActivity.FetchUserPointAction) : () -> Unit {
        override fun invoke() {
            action.activity.updateUserPoint()
        }
    }
}
