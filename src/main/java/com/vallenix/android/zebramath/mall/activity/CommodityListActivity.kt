/*
 * Shows a paged list of goods that are exchanged for zebra coins, with the user's coin balance and
 * a cart badge. Pages load in an IO coroutine. Every change to the shared commodity list, the
 * Paging state and the views is switched to the main thread before the adapter is notified. A
 * volatile loading flag lets one load run at a time. The first page (ordinal 0) replaces the list,
 * and later pages append from the last item's ordinal. The balance is fetched through
 * JrUserPointApi on each resume and reaches the view through a main-thread post.
 */
package com.vallenix.android.zebramath.mall.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.mall.api.CommodityApi
import com.vallenix.android.zebramath.mall.data.CommodityBundleMeta
import com.vallenix.android.zebramath.mall.ui.CommodityAdapterItem
import com.vallenix.android.zebramath.point.api.PointApi
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ImageLoader
import unnamed.ToastUtils
import unnamed.inflate
import unnamed.ActivityLauncher
import unnamed.HookRegistry
import unnamed.LessonFrogLogger
import unnamed.MainThreadPoster
import unnamed.NetworkStore
import unnamed.TrolleyStore
import unnamed.UserSession

class CommodityListActivity : BaseActivity() {
    private val userPointApi: JrUserPointApi
    private val adapter: CommodityAdapter
    /**
     * Shared with the adapter by reference, so it must only change on the main thread and be
     * followed by notifyDataSetChanged.
     */
    private val commodityList: MutableList<CommodityBundleMeta>
    // Built on first use: a view needs the activity's base context, which construction lacks.
    private val emptyView: EmptyView by lazy { EmptyView(this) }
    private val paging: Paging
    
    /**
     * Example: pages of 15, 15 and 7 leave total at 37, so 37 < 37 is false and no further page is
     * asked for; before a short page, total is Int.MAX_VALUE and this stays true.
     */
    private val canLoadMore: Boolean
        get() = commodityList.size < paging.getTotal()
    
    private suspend fun loadData(ordinal: Int) {
    // the progress view is only shown while the first page of an empty list loads
    val showLoadingProgress = ordinal == 0 && commodityList.isEmpty()
    try {
        try {
            withContext(Dispatchers.Main) {
                if (showLoadingProgress) {
                    progressView.visibility = View.VISIBLE
                }
            }
            // Runs on the caller's dispatcher, which is IO for both callers of loadData.
            val data = CommodityApi.listCommodity(ordinal, PAGE_SIZE)
            // A null result makes updateCommodities throw, which the catch below turns into
            // onLoadFailed.
            updateCommodities(ordinal, data)
            // Only a first-page load stores the server time under this preference key.
            if (ordinal == 0) {
                TrolleyStore.saveLong(
                    TrolleyStore.getPrefStore(),
                    "fetch.commodity.list.time",
                    NetworkStore.getInstance().getServerTime()
                )
            }
        } catch (th: Throwable) {
            // Any Throwable ends here, from the request or from a null page.
            onLoadFailed(ordinal)
        }
    } finally {
        // Runs after success and failure alike, so the progress view shown above is always hidden
        // again.
        withContext(Dispatchers.Main) {
            if (showLoadingProgress) {
                progressView.visibility = View.GONE
            }
        }
    }
}
    
    init {
        userPointApi = JrUserPointApi()
        commodityList = ArrayList()
        adapter = CommodityAdapter(commodityList, this)
        paging = Paging()
    }
    
    /**
     * These lookups resolve on first access and so must first be read once the layout from
     * getLayoutId is in place, as onCreate does after super.onCreate.
     */
    private val recyclerView: IRecyclerView by lazy { findViewById<IRecyclerView>(R.id.recycler_view) }
    private val progressView: View by lazy { findViewById<View>(R.id.progressView) }
    private val pointText: TextView by lazy { findViewById<TextView>(R.id.user_point_text) }
    private val cartBadge: TextView by lazy { findViewById<TextView>(R.id.cart_badge) }
    /**
     * Written on IO coroutines and read from main-thread listeners.
     */
    @Volatile
    private var loading = false

    override fun getLayoutId(): Int = R.layout.mall_activity_commodity_list

    /**
     * Also the page name passed to LessonFrogLogger on a cart click.
     */
    override fun getSimpleClassName(): String = "zebraShop"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.iAdapter = adapter
        recyclerView.setOnRefreshListener(RefreshListener(this))
        recyclerView.setOnLoadMoreListener(LoadMoreListener(this))
        emptyView.visibility = View.GONE
        emptyView.setOnClickListener(RetryClickListener(this))
        findViewById<FrameLayout>(R.id.list_container).addView(emptyView)
        findViewById<View>(R.id.shopping_cart).setOnClickListener(ShoppingCartClickListener(this))
        loadCommodities()
    }

    override fun onResume() {
        super.onResume()
        // The cart and the coin balance change on the detail, cart and pay pages.
        refreshCartBadge()
        // Without a user session the balance is not fetched, and the text keeps its current value.
        if (UserSession.hasUser()) userPointApi.fetch(FetchUserPointAction(this))
    }

    /** Loads the first page. */
    private fun loadCommodities() {
        if (loading) return
        loading = true
        launch(Dispatchers.IO) {
            loadData(0)
            // Cleared only after loadData returns, which covers failures because loadData catches
            // them itself.
            loading = false
        }
    }

    /** Loads the page after the last listed commodity, while the server has more. */
    private fun loadNextPage() {
        if (loading || !canLoadMore) return
        loading = true
        // When the list is empty, or the last entry has no commodityMeta, this is 0, so the load
        // replaces the list instead of appending.
        val ordinal = commodityList.lastOrNull()?.commodityMeta?.ordinal ?: 0
        launch(Dispatchers.IO) {
            loadData(ordinal)
            loading = false
        }
    }

    private fun resetPageState() {
        paging.reset()
    }

    private suspend fun updateCommodities(ordinal: Int, data: List<CommodityBundleMeta>?) {
        val page = data ?: throw IllegalStateException("commodity list not loaded")
        withContext(Dispatchers.Main) {
            // A first page replaces the list; any other ordinal appends to it.
            if (ordinal == 0) commodityList.clear()
            commodityList.addAll(page)
            // Example: 30 listed plus a page of 7 gives update(37, 7, 15) and total 37; a full
            // page of 15 keeps total unbounded.
            paging.update(commodityList.size, page.size, PAGE_SIZE)
            adapter.notifyDataSetChanged()
            recyclerView.setRefreshing(false)
            emptyView.visibility = View.GONE
        }
    }

    private suspend fun onLoadFailed(ordinal: Int) {
        withContext(Dispatchers.Main) {
            recyclerView.setRefreshing(false)
            // A failed first page with nothing listed shows the retry view; a later page keeps the list.
            if (ordinal == 0 && commodityList.isEmpty()) emptyView.visibility = View.VISIBLE
            ToastUtils.showBottomToast("网络异常，请稍后再试")
        }
    }

    /** The cart's item count, as TrolleyStore keeps it. */
    private fun refreshCartBadge() {
        val count = TrolleyStore.getTrolleyData()?.size ?: 0
        cartBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
        // Example: 120 items show "99+", 5 show "5", and 0 hides the badge.
        cartBadge.text = if (count > 99) "99+" else count.toString()
    }

    private fun updateUserPoint() {
        // Shows "--" until a fetch has succeeded.
        pointText.text = userPointApi.point?.toString() ?: "--"
    }

    /**
     * JrUserPointApi calls this from the Rx callback, off the main thread, so the view update is
     * posted to the main thread.
     */
    private class FetchUserPointAction(val activity: CommodityListActivity) : () -> Unit {
        override fun invoke() {
            MainThreadPoster.postToMain(UpdateUserPointAction(this))
        }
    }
    
    /**
     * Hides the failure view and clears the page limit so that a later load may go past the old
     * last page.
     */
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
            // Clears the page limit first; otherwise a list that once got a short page could never
            // load past it.
            activity.resetPageState()
            activity.loadCommodities()
        }
    }
    
    private class RetryClickListener(val activity: CommodityListActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            // With an empty list the ordinal falls back to 0, so a retry reloads the first page;
            // it does nothing while a load runs or once the page limit is reached.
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
            // Runs right after the hook or the launch is started, so it shows the stored count
            // before the cart page can change it.
            activity.refreshCartBadge()
            LessonFrogLogger.sendClick(activity.getSimpleClassName(), "shopingcart")
        }
    }
    
    private class UpdateUserPointAction(val action: CommodityListActivity.FetchUserPointAction) : () -> Unit {
        override fun invoke() {
            // Reaches the activity through the fetch action; this runs on the main thread by way
            // of the post.
            action.activity.updateUserPoint()
        }
    }

    companion object {
        private const val PAGE_SIZE = 15
    }
}

/** The user's zebra-coin balance, fetched from the point service. */
class JrUserPointApi {
    /**
     * Written on the Rx thread and read on the main thread in updateUserPoint.
     */
    @Volatile
    var point: Int? = null

    /** Fetches the balance off the main thread, then runs the action (also when the fetch fails). */
    fun fetch(action: () -> Unit) {
        PointApi.pointService.getPoint()
            .subscribeOn(Schedulers.io())
            .subscribe({
                point = it.point
                action()
            }, {
                // On failure point keeps its earlier value, and the action still refreshes the
                // text.
                action()
            })
    }
}

/** The goods list: one CommodityAdapterItem a commodity. */
class CommodityAdapter(
    private val commodities: List<CommodityBundleMeta>,
    private val activity: CommodityListActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val item = CommodityAdapterItem(activity)
        item.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(item) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder.itemView as CommodityAdapterItem
        // An entry without commodityMeta leaves this row's views as they are.
        val meta = commodities[position].commodityMeta ?: return
        val stat = commodities[position].stat
        item.commodityId = meta.id
        item.nameText.text = meta.name
        item.coinCountText.text = meta.tokenFee.toString()
        item.descText.text = meta.desc
        item.priceTag.text = meta.priceTag
        // Hidden for both null and empty tags.
        item.priceTag.visibility = if (meta.priceTag.isNullOrEmpty()) View.GONE else View.VISIBLE
        val sold = stat?.soldCount ?: 0
        item.soldCountText.text = "已兑换 $sold"
        // Sold out once every piece is exchanged.
        item.soldOutImage.visibility = if (meta.totalCount in 1..sold) View.VISIBLE else View.GONE
        ImageLoader.load(item.commodityCover, meta.coverImage)
    }

    override fun getItemCount(): Int = commodities.size
}

/** The list's failure view: tapping it loads again. */
class EmptyView(activity: CommodityListActivity) : FrameLayout(activity) {
    init {
        inflate(R.layout.view_fail)
    }
}

/** Page state of the goods list: the server has more until a page comes back shorter than asked. */
class Paging {
    private var total = Int.MAX_VALUE

    fun getTotal(): Int = total

    fun update(loaded: Int, pageSize: Int, limit: Int) {
        // A page shorter than the limit fixes the total at the number listed so far, and a full
        // page leaves it unbounded.
        total = if (pageSize < limit) loaded else Int.MAX_VALUE
    }

    fun reset() {
        total = Int.MAX_VALUE
    }
}
