/*
 * Runs the shopping-cart screen. It reads the persisted cart entries from TrolleyStore, fetches
 * details for those commodity ids, and shows them in a RecyclerView split into purchasable items,
 * a section header and unavailable items, while tracking selection, quantities and the total coin
 * price. Data moves from onResume through collectAvailableIds and loadData to onDataLoaded, which
 * then calls splitCommodityBundles, updateSelectedState and updateTotalPrice in that order before
 * refreshing the adapter. The adapter, the decoration and the listeners all read and change the
 * same activity lists and maps, and each selection or count change is written back into
 * trolleyList and saved. Broadcasts either flag a reload for the next resume or remove entries
 * after a dialog choice.
 */
package com.vallenix.android.zebramath.mall.activity

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.mvrx.withState
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson2.ui.FailedTipView
import com.vallenix.android.zebramath.mall.api.CommodityApi
import com.vallenix.android.zebramath.mall.data.CommodityBundleMeta
import com.vallenix.android.zebramath.mall.data.TrolleyData
import com.vallenix.android.zebramath.mall.ui.TrolleyAdapterItem
import com.vallenix.android.zebramath.mall.ui.UnavailableCommoditySectionView
import com.vallenix.android.zebramath.point.viewmodel.PointViewModel
import com.vallenix.android.zebramath.ui.PullToRefreshHeader
import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.ui.tip.EmptyTipView
import kotlinx.android.synthetic.main.mall_activity_trolley.progressView
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.intentFor
import org.koin.android.ext.android.inject
import unnamed.ActivityLauncher
import unnamed.Analytics
import unnamed.BaseDialogFragment
import unnamed.BroadcastRegistry.BroadcastListener
import unnamed.BroadcastRegistry
import unnamed.CommodityUtils
import unnamed.CoroutineDispatchers
import unnamed.DialogButtonClickIntent
import unnamed.BroadcastIntent
import unnamed.JsonUtils
import unnamed.LessonFrogLogger
import unnamed.MainThreadPoster
import unnamed.NetworkStore
import unnamed.R
import unnamed.SpacingConstants
import unnamed.ToastUtils
import unnamed.TrolleyStore
import unnamed.lazyViewById
import unnamed.showDialog

/**
 * Listens for the broadcasts registered in createRegistry, so dialog results and cart or payment
 * events come back through onBroadcast.
 */
class TrolleyActivity : BaseActivity(), BroadcastListener {

    private val commodityContainer: LinearLayout by lazyViewById(R.id.commodity_container)
    private val recyclerView: IRecyclerView by lazyViewById(R.id.recycler_view)
    private val selectButton: CheckedTextView by lazyViewById(R.id.select)
    private val payButton: TextView by lazyViewById(R.id.pay)
    private val consumedCoinCountText: TextView by lazyViewById(R.id.consumed_coin_count)
    private val userCoinCountText: TextView by lazyViewById(R.id.user_coin_count)
    private val failedTipView: FailedTipView by lazyViewById(R.id.failed_tip)
    private val emptyTipView: EmptyTipView by lazyViewById(R.id.empty_tip)

    /**
     * Holds the persisted cart entries in memory. It is the list that gets edited and passed back
     * to TrolleyStore, and it stays null until the first onResume reload.
     */
    private var trolleyList: MutableList<TrolleyData>? = null
    /**
     * Holds the sum of count times tokenFee over the selected ids. updateTotalPrice recomputes it,
     * and PayClickListener compares it with the user's coins.
     */
    private var totalPrice = 0
    /**
     * Holds the ids sent to CommodityApi.listCommodityById. collectAvailableIds rebuilds it from
     * trolleyList before each request.
     */
    private val availableCommodityIds = ArrayList<Int>()
    /**
     * Holds the last server response, unfiltered. splitCommodityBundles divides it into the two
     * lists below, and its emptiness is used to tell a first load from a refresh.
     */
    private val fetchedCommodityList = ArrayList<CommodityBundleMeta>()
    private val availableCommodityList = ArrayList<CommodityBundleMeta>()
    private val unavailableCommodityList = ArrayList<CommodityBundleMeta>()
    /**
     * Maps commodity id to the quantity in the cart, mirroring trolleyList counts. The stock
     * checks and the price totals read from it.
     */
    private val commodityIdToCountMap = HashMap<Int, Int>()
    /**
     * Maps commodity id to tokenFee. Only on-sale items with both an id and a fee are in it, so a
     * missing fee counts as 0 in totals.
     */
    private val commodityIdToFeeMap = HashMap<Int, Int>()
    /**
     * Holds the ids currently ticked. It is kept in step with the selected flags on trolleyList
     * entries, and the pay button is enabled only while it is non-empty.
     */
    private val selectedCommodityIds = HashSet<Int>()
    /**
     * Starts true so the first onResume loads. The trolley and payment broadcasts set it again so
     * the next resume reloads from storage.
     */
    private var needsReload = true
    private val adapter = TrolleyAdapter()

    private val frogLogger = LessonFrogLogger.getInstance()
    private val pointViewModel: PointViewModel by inject()

    override fun getSimpleClassName(): String = "ShopingCartGoodsList"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Analytics.logPath("/event/ShopingCartGoodsList/enter");
        // 设置重刷、loading操作
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The pull-to-refresh header fires RefreshListener, which reloads commodity data and the
        // user's coin balance.
        recyclerView.setRefreshHeaderView(PullToRefreshHeader(activity, R.color.text_003))
        // DividerDecoration reads the available and unavailable list sizes to decide where
        // dividers and section gaps go.
        recyclerView.addItemDecoration(DividerDecoration())
        recyclerView.setIAdapter(adapter)
        recyclerView.setOnRefreshListener(RefreshListener())

        // 设置选中、结算点击事件
        selectButton.setOnClickListener(SelectAllClickListener())
        payButton.setOnClickListener(PayClickListener())

        // 设置金币数量文本
        updateCoinText()
    }

    /**
     * Shows the coin balance cached in pointViewModel. fetchUserPoint calls this again after a
     * refresh.
     */
    private fun updateCoinText() {
        userCoinCountText.text = "现有：${coinCount}"
    }

    /**
     * Returns true after copying every cart entry's commodityId into availableCommodityIds. It
     * returns false, and shows the empty state, when trolleyList is null or empty, so callers skip
     * the network request.
     */
    private fun collectAvailableIds(): Boolean {
        trolleyList?.let { list ->
            if (list.isNotEmpty()) {
                availableCommodityIds.clear()
                list.mapTo(availableCommodityIds) { it.commodityId }
                return true
            }
        }

        // 当购物车里面没有商品时，不发请求
        showEmptyState()
        return false
    }

    /**
     * Fetches commodity details for availableCommodityIds off the main thread, then hands the
     * result to onDataLoaded or onLoadDataFailed on the main thread.
     */
    private fun loadData() {
        // UNDISPATCHED makes the coroutine start running on the calling thread right away instead
        // of waiting to be scheduled on the io dispatcher.
        launch(CoroutineDispatchers.io(), CoroutineStart.UNDISPATCHED) {
            // The progress view appears only when nothing has been loaded yet. A pull-to-refresh
            // over existing data relies on the refresh header instead.
            if (fetchedCommodityList.isEmpty()) {
                withContext( CoroutineDispatchers.main() ) {
                    progressView.visibility = View.VISIBLE
                }
            }
            try {
                // Any Throwable thrown by this request is caught below and routed to
                // onLoadDataFailed.
                val list = CommodityApi.listCommodityById(availableCommodityIds)
                withContext( CoroutineDispatchers.main() ) { onDataLoaded(this@TrolleyActivity, list) }
            } catch (e: Throwable) {
                withContext( CoroutineDispatchers.main() ) { onLoadDataFailed(this@TrolleyActivity) }
            } finally {
                withContext( CoroutineDispatchers.main() ) {
                    progressView.visibility = View.GONE
                    recyclerView.setRefreshing(false)
                }
            }
        }
    }

    // 区分可兑换商品和失效商品
    private fun splitCommodityBundles() {
        // Rebuilds both lists and the fee map from scratch, so ids removed from
        // fetchedCommodityList disappear from every derived structure.
        availableCommodityList.clear()
        unavailableCommodityList.clear()
        commodityIdToFeeMap.clear()
        for (commodityBundleMeta in fetchedCommodityList) {
            // Uses server time, not the device clock, to judge the sale window.
            val now = NetworkStore.getInstance().serverTime
            // An item is on sale when startSaleTime <= now < endSaleTime and it is not sold out. A
            // missing meta or endSaleTime becomes 0, which fails now < 0 for any positive server
            // time, so such items go to the unavailable list.
            val onSale = now >= (commodityBundleMeta.commodityMeta?.startSaleTime ?: 0L)
                && now < (commodityBundleMeta.commodityMeta?.endSaleTime ?: 0L)
                && !CommodityUtils.isSoldOutMeta(commodityBundleMeta)
            if (!onSale) {
                unavailableCommodityList.add(commodityBundleMeta)
                continue
            }
            availableCommodityList.add(commodityBundleMeta)

            // Fees are recorded only for available items, so unavailable ones add nothing to the
            // total even if selected.
            val commodityId = commodityBundleMeta.commodityMeta?.id
            val tokenFee = commodityBundleMeta.commodityMeta?.tokenFee
            if (commodityId != null && tokenFee != null) {
                commodityIdToFeeMap[commodityId] = tokenFee
            }
        }
    }

    // 根据商品是否会兑换，默认是否选中
    private fun updateSelectedState() {
        // Re-derives the count map and selected ids from trolleyList. Persisted selections are
        // dropped when the item is unavailable or the quantity exceeds stock.
        var anyTrolleyListItemChanged = false
        commodityIdToCountMap.clear()
        selectedCommodityIds.clear()

        // Collects the ids of unavailable commodities. Entries without an id are skipped.
        val invalidCommodityIds = HashSet<Int>().also { list ->
            unavailableCommodityList.forEach {
                it.commodityMeta?.id?.let { commodityId -> list.add(commodityId) }
            }
        }

        // Indexes available commodities by id, so each cart entry's stock can be checked.
        val availableCommodityMap = HashMap<Int, CommodityBundleMeta>().also { map ->
            availableCommodityList.forEach {
                it.commodityMeta?.id?.let { commodityId -> map[commodityId] = it }
            }
        }

        trolleyList?.let { list ->
            if (list.isNotEmpty()) {
                list.forEach { trolleyData ->
                    commodityIdToCountMap[trolleyData.commodityId] = trolleyData.count

                    // Only entries already flagged selected are checked, so unselected entries
                    // stay unselected.
                    if (trolleyData.selected) {
                        // A selected entry whose commodity is now unavailable is unticked, and the
                        // change will be persisted.
                        if (invalidCommodityIds.contains(trolleyData.commodityId)) {
                            trolleyData.selected = false
                            anyTrolleyListItemChanged = true
                            return@forEach
                        }

                        // Example: count 3 with a remaining display count of 2 unticks the entry,
                        // while a count of 2 keeps it selected.
                        availableCommodityMap[trolleyData.commodityId]?.let {
                            if (trolleyData.count > CommodityUtils.getDisplayRemainingCount(it)) {
                                trolleyData.selected = false
                                anyTrolleyListItemChanged = true
                                return@forEach
                            }
                        }

                        selectedCommodityIds.add(trolleyData.commodityId)
                    }
                }
            }
        }

        // Saves only when some selected flag was cleared, to avoid needless writes.
        if (anyTrolleyListItemChanged) {
            TrolleyStore.saveTrolleyData(trolleyList)
        }

        // The select-all state depends on the selected ids just rebuilt, so this call has to come
        // after the loop.
        updateSelectAllButton()
        payButton.isEnabled = selectedCommodityIds.size > 0
    }

    private fun showEmptyState() {
        commodityContainer.visibility = View.GONE
        failedTipView.visibility = View.GONE
        emptyTipView.visibility = View.VISIBLE
        emptyTipView.render("你的购物车里没有商品", "", R.drawable.mall_trolley_empty)
    }

    private fun updateTotalPrice() {
        // Example: selected ids {5, 7} with counts 2 and 1 and fees 100 and 50 give 2*100 + 1*50 =
        // 250. An id missing from either map adds 0.
        totalPrice = 0
        selectedCommodityIds.forEach {
            val count = commodityIdToCountMap[it] ?: 0
            val fee = commodityIdToFeeMap[it] ?: 0
            totalPrice += count * fee
        }
        consumedCoinCountText.text = totalPrice.toString()
    }

    /**
     * Deletes the given ids from the cart and saves it, then re-derives the lists and totals from
     * the already-fetched data without a new request.
     */
    private fun removeCommodities(commodityIds: Set<Int>) {
        trolleyList?.let { list ->
            for (i in list.size - 1 downTo 0) {
                // Walking the indices backwards keeps removeAt from shifting entries that have not
                // been checked yet.
                if (commodityIds.contains(list[i].commodityId)) {
                    list.removeAt(i)
                }
            }
        }
        TrolleyStore.saveTrolleyData(trolleyList)

        // When the cart becomes empty, collectAvailableIds shows the empty state and the list
        // rebuild below is skipped.
        if (collectAvailableIds()) {
            // Drops the removed ids from the cached response as well, so splitCommodityBundles
            // will not bring them back.
            for (i in fetchedCommodityList.size - 1 downTo 0) {
                val commodityId = fetchedCommodityList[i].commodityMeta?.id
                if (commodityId != null && commodityIds.contains(commodityId)) {
                    fetchedCommodityList.removeAt(i)
                }
            }
            splitCommodityBundles()
            updateSelectedState()
            updateTotalPrice()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The select-all button counts as checked only when every available item whose quantity fits
     * in stock is selected. It is disabled when there are no such items.
     */
    private fun updateSelectAllButton() {
        fun isStockAbsent(commodityBundleMeta: CommodityBundleMeta): Boolean {
            val commodityId = commodityBundleMeta.commodityMeta?.id ?: return true
            val count = commodityIdToCountMap[commodityId] ?: 0
            val availableCount = CommodityUtils.getDisplayRemainingCount(commodityBundleMeta)
            // An item is over stock when its cart count exceeds the remaining display count. An
            // item without an id is treated as over stock.
            return count > availableCount
        }

        val lessThanStockList = availableCommodityList
                .filterNot {
                    isStockAbsent(it)
                }

        // Example: with two available items of which one is over stock, the remaining list has one
        // item, and the button is checked only when exactly one id is selected.
        if (lessThanStockList.isEmpty()) {
            selectButton.isChecked = false
            selectButton.isEnabled = false
        } else {
            // Compares only the sizes, so the check relies on selected ids coming from the same
            // in-stock available set.
            selectButton.isChecked = selectedCommodityIds.size == lessThanStockList.size
            selectButton.isEnabled = true
        }

        selectButton.setTextColor(resources.getColor(
                if (selectButton.isChecked) R.color.text_002 else R.color.text_003))
    }

    private fun fetchUserPoint() {
        // The callback may arrive off the main thread, so the text update is posted to the main
        // thread.
        pointViewModel.fetchPoint {
            MainThreadPoster.postToMain {
                updateCoinText()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Resuming without a flagged change keeps the current view and does not re-read storage.
        if (needsReload) {
            needsReload = false

            trolleyList = TrolleyStore.getTrolleyData()
            trolleyList?.let {
                // Sorts newest first by updateTime, using UpdateTimeComparator.
                if (it.size > 1) {
                    it.sortWith(UpdateTimeComparator())
                }
            }
            // Writes the sorted order back, so storage matches the displayed order.
            TrolleyStore.saveTrolleyData(trolleyList)

            // Clearing the cache makes loadData treat this as a first load and show the progress
            // view.
            fetchedCommodityList.clear()
            if (collectAvailableIds()) {
                loadData()

                // 获取学币数量
                fetchUserPoint()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        LessonFrogLogger.sendClick(getSimpleClassName(), "returnButton")
    }

    /**
     * Adds the dialog result actions and the cart and payment actions on top of the base registry.
     * Each of these is handled in onBroadcast.
     */
    override fun createRegistry(): BroadcastRegistry {
        return super.createRegistry()
                .addListener("DIALOG_CANCELED", this)
                .addListener("DIALOG_BUTTON_CLICKED", this)
                .addListener("trolley.changed", this)
                .addListener("pay.success", this)
                .addListener("pay.failed", this)
    }

    /**
     * Dialog broadcasts are told apart by the dialog class they come from. The cart and payment
     * actions only flag a reload, which is applied in onResume.
     */
    override fun onBroadcast(intent: Intent?) {
        when (intent?.action) {
            "DIALOG_CANCELED" -> {
                // A cancel coming from ItemOperationDialog is handled as the delete choice. It
                // removes the commodity whose id was passed in as "commodity.id" when the dialog
                // was shown.
                val dialogButtonClickIntent = DialogButtonClickIntent(intent)
                if (dialogButtonClickIntent.matches(this, TrolleyActivity.ItemOperationDialog::class.java)) {
                    val commodityId = BroadcastIntent(intent).args?.getInt("commodity.id")
                    if (commodityId != null) {
                        removeCommodities(setOf(commodityId))

                        frogLogger.log(buildFrogData("RemoveGoodsButtonL")
                                .extra("GoodsId", commodityId))
                    }
                } else if (dialogButtonClickIntent.matches(this, TrolleyActivity.ClearInvalidDialog::class.java)) {
                    frogLogger.log(buildFrogData("RemoveOverdueButton", "cancelRemove"))
                }
            }
            "DIALOG_BUTTON_CLICKED" -> {
                val dialogButtonClickIntent = DialogButtonClickIntent(intent)
                // The positive button of ClearInvalidDialog removes every commodity currently in
                // the unavailable list from the cart.
                if (dialogButtonClickIntent.matches(this, TrolleyActivity.ClearInvalidDialog::class.java)) {
                    // Entries with no id contribute 0 to this set.
                    val invalidCommodityIds = HashSet<Int>().also { list ->
                        unavailableCommodityList.forEach {
                            list.add(it.commodityMeta?.id ?: 0)
                        }
                    }
                    removeCommodities(invalidCommodityIds)
                    frogLogger.log(buildFrogData("RemoveOverdueButton", "remove"))
                }
            }
            "trolley.changed" -> {
                needsReload = true
            }
            "pay.success" -> {
                needsReload = true
            }
            "pay.failed" -> {
                needsReload = true
            }
            else -> super.onBroadcast(intent)
        }
    }

    /**
     * Builds a log path: "/click", then the screen name, then the given segments. For example,
     * ("RemoveOverdueButton", "remove") becomes /click, ShopingCartGoodsList, RemoveOverdueButton,
     * remove.
     */
    private fun buildFrogData(vararg path: String): FrogData {
        val objectPath = ArrayList<String>()
        objectPath.add("/click")
        objectPath.add(getSimpleClassName())
        objectPath.addAll(path)
        return FrogData(*objectPath.toTypedArray())
    }

    override fun getLayoutResId() = R.layout.mall_activity_trolley

    override fun getBackgroundResource(): Int = R.color.bg_056

    /**
     * Reads the current points synchronously from the view model state each time it is accessed.
     * It does not fetch anything.
     */
    private val coinCount: Int
        get() = withState(pointViewModel) { it.points }


    /**
     * Toggles between selecting every in-stock available item and clearing all selections, then
     * syncs the flags in trolleyList, persists them and recomputes the total.
     */
    private inner class SelectAllClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The checked state read here is the state before the toggle below, so a checked
            // button means "deselect all".
            if (selectButton.isChecked) {
                selectedCommodityIds.clear()
                selectButton.setTextColor(resources.getColor(R.color.text_003))
                payButton.isEnabled = false
            } else {
                // Adds only available items that have an id, are not already selected and whose
                // count fits in stock. Over-stock items stay unselected.
                val lessThanStockList = availableCommodityList
                        .filter {
                            val commodityId = it.commodityMeta?.id
                            val count = commodityId?.let { commodityIdToCountMap[it] } ?: 0
                            val availableCount = CommodityUtils.getDisplayRemainingCount(it)

                            commodityId != null
                                    && !selectedCommodityIds.contains(commodityId)
                                    && count <= availableCount
                        }
                lessThanStockList.forEach {
                    val commodityId = it.commodityMeta?.id
                    commodityId?.let { selectedCommodityIds.add(commodityId) }
                }
                selectButton.setTextColor(resources.getColor(R.color.text_002))
                payButton.isEnabled = true
            }
            // Each cart entry's selected flag is overwritten from selectedCommodityIds, which also
            // clears flags on unavailable entries.
            trolleyList?.forEach {
                it.selected = selectedCommodityIds.contains(it.commodityId)
            }
            TrolleyStore.saveTrolleyData(trolleyList)

            // The text color is set above for the new state, and toggle() flips isChecked to match
            // it.
            selectButton.toggle()
            updateTotalPrice()
            adapter.notifyDataSetChanged()

            // Logs 2 when the button ends up checked, and 1 otherwise.
            frogLogger.log(buildFrogData("SelectAllButton").extra("selectAllStatus", if (selectButton.isChecked) 2 else 1))
        }
    }

    private inner class RefreshListener : OnRefreshListener {
        override fun onRefresh() {
            loadData()

            // 获取学币数量
            fetchUserPoint()
        }
    }

    /**
     * Orders entries by descending updateTime by swapping the arguments to compareValues.
     */
    private class UpdateTimeComparator : Comparator<TrolleyData> {
        override fun compare(o1: TrolleyData, o2: TrolleyData): Int {
            return compareValues(o2.updateTime, o1.updateTime)
        }
    }

    /**
     * Confirmation dialog for clearing unavailable items. Its positive button is handled under
     * DIALOG_BUTTON_CLICKED in onBroadcast.
     */
    class ClearInvalidDialog : BaseDialogFragment() {
        override val title get() = "确定清空失效商品？"
        override val positiveText get() = "清空"
        override val positiveColorRes get() = R.color.text_017
        override val negativeColorRes get() = R.color.text_001
    }

    /**
     * Long-press dialog for a cart item. Its positive text is a cancel label and its negative text
     * a delete label, and the delete path is handled under DIALOG_CANCELED.
     */
    class ItemOperationDialog : BaseDialogFragment() {
        override val title get() = "操作选项"
        override val positiveText get() = "取消"
        override val negativeText get() = "删除"
        override val positiveColorRes get() = R.color.text_029
        override val negativeColorRes get() = R.color.text_029
    }

    /**
     * Draws one-pixel dividers under items and adds a larger gap after the last item of each
     * section.
     */
    private inner class DividerDecoration : RecyclerView.ItemDecoration() {
        private val dividerDrawable: Drawable
        /**
         * Reused for every child on each draw pass, so no new Rect is allocated per frame.
         */
        private val tmpRect = Rect()

        init {
            dividerDrawable = resources.getDrawable(R.drawable.mall_shape_divider)
        }

        /**
         * A child gets a line only when its decorated bottom sits exactly 1 pixel below the view.
         * Children given the larger section gap in getItemOffsets get no drawn line, unless
         * marginSmall is itself 1.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val childView = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(childView, tmpRect)
                val bottom = tmpRect.bottom
                if (bottom - childView.bottom == 1) {
                    dividerDrawable.setBounds(0, tmpRect.bottom - 1, parent.width, tmpRect.bottom)
                    dividerDrawable.draw(c)
                }
            }
        }

        /**
         * The checks treat layout positions as two ahead of adapter positions. Example: with 3
         * available and 2 unavailable items, the last available item (adapter 2) is position 4 =
         * 3+1, and the last unavailable item (adapter 5) is position 7 = 3+2+2; both get
         * marginSmall below them.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (view is TrolleyAdapterItem) {
                val position = parent.getChildLayoutPosition(view)
                // The available-section check is skipped when that list is empty, so the gap only
                // marks the end of a real section.
                if (availableCommodityList.isNotEmpty()
                        && position == availableCommodityList.size + 1
                    || position == availableCommodityList.size + unavailableCommodityList.size + 2) {
                    outRect.set(0, 0, 0, SpacingConstants.marginSmall)
                } else {
                    outRect.set(0, 0, 0, 1)
                }
            } else if (view is UnavailableCommoditySectionView) {
                outRect.set(0, 0, 0, 1)
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }

    /**
     * Common holder type, so onBindViewHolder can bind any row through one cast.
     */
    private abstract class TrolleyBaseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bindItem(position: Int)
    }

    /**
     * Binds both available and unavailable commodity rows. Unavailable rows are bound as not
     * available and never selected.
     */
    private inner class AvailableItemHolder(itemView: View) : TrolleyBaseHolder(itemView) {
        override fun bindItem(position: Int) {
            // Adapter positions below the available count map straight to availableCommodityList.
            // The position equal to that count is the section header and is not bound here.
            if (position < availableCommodityList.size) {
                val commodityBundleMeta = availableCommodityList[position]
                val commodityId = commodityBundleMeta.commodityMeta?.id ?: 0
                val count = commodityIdToCountMap[commodityId] ?: 0
                (itemView as TrolleyAdapterItem).bind(commodityBundleMeta, true, selectedCommodityIds.contains(commodityId), count)
            } else if (position  > availableCommodityList.size) {
                // Unavailable rows start one after the header. Example: with 3 available items,
                // adapter position 4 maps to unavailable index 0.
                val commodityBundleMeta = unavailableCommodityList[position - availableCommodityList.size - 1]
                val commodityId = commodityBundleMeta.commodityMeta?.id ?: 0
                val count = commodityIdToCountMap[commodityId] ?: 0
                (itemView as TrolleyAdapterItem).bind(commodityBundleMeta, false, false, count)
            }
        }
    }

    /**
     * Wraps the unavailable-section header and only resets its layout params to full width.
     */
    private class SpacerHolder(itemView: View) : TrolleyBaseHolder(itemView) {
        override fun bindItem(position: Int) {
            itemView.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Lays out available items, then, only if unavailable items exist, one header followed by the
     * unavailable items.
     */
    private inner class TrolleyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val unavailableSectionDelegate =
                object: UnavailableCommoditySectionView.UnavailableCommoditySectionViewDelegate {
                    override fun onClearClick() {
                        showDialog(ClearInvalidDialog::class.java)

                        LessonFrogLogger.sendClick(getSimpleClassName(), "RemoveOverdueButton")
                    }
                }

        private val trolleyItemDelegate =
                object: TrolleyAdapterItem.TrolleyAdapterItemDelegate {
                    // Stores the new quantity in the map and in the matching cart entry, persists
                    // it, recomputes the total and auto-selects the item if it was not selected.
                    override fun onCountChanged(commodityId: Int, count: Int, added: Boolean) {
                        commodityIdToCountMap[commodityId] = count

                        // The labelled run block makes return@breaking stop the forEach at the
                        // first matching entry.
                        run breaking@ {
                            trolleyList?.forEach {
                                if (commodityId == it.commodityId) {
                                    it.count = count
                                    return@breaking
                                }
                            }
                        }
                        TrolleyStore.saveTrolleyData(trolleyList)

                        updateTotalPrice()

                        // onSelected also updates the select-all button and the pay button, and
                        // recomputes the total again.
                        if (!selectedCommodityIds.contains(commodityId)) {
                            onSelected(commodityId)
                        }

                        frogLogger.log(buildFrogData(if (added) "addnumButton" else "subnumButton").extra("GoodsId", commodityId))
                    }

                    // Marks the id selected in the set and in the cart entry, persists it, and
                    // refreshes the buttons and the total. It does not check stock.
                    override fun onSelected(commodityId: Int) {
                        selectedCommodityIds.add(commodityId)
                        updateSelectAllButton()
                        payButton.isEnabled = selectedCommodityIds.size > 0

                        run breaking@ {
                            trolleyList?.forEach {
                                if (commodityId == it.commodityId) {
                                    it.selected = true
                                    return@breaking
                                }
                            }
                        }
                        TrolleyStore.saveTrolleyData(trolleyList)

                        updateTotalPrice()
                    }

                    override fun onDeselected(commodityId: Int) {
                        selectedCommodityIds.remove(commodityId)
                        updateSelectAllButton()
                        payButton.isEnabled = selectedCommodityIds.size > 0

                        run breaking@ {
                            trolleyList?.forEach {
                                if (commodityId == it.commodityId) {
                                    it.selected = false
                                    return@breaking
                                }
                            }
                        }
                        TrolleyStore.saveTrolleyData(trolleyList)

                        updateTotalPrice()
                    }

                    // Opens the detail screen for the tapped commodity and passes its id as
                    // "commodity.id".
                    override fun onOrderClick(commodityId: Int, status: Int) {
                        ActivityLauncher.launch(this@TrolleyActivity, CommodityDetailActivity::class.java, "commodity.id" to commodityId)

                        frogLogger.log(buildFrogData("goods").extra("GoodsId", commodityId).extra("Status", status))
                    }

                    // The id passed here comes back in the dialog's broadcast args, where
                    // onBroadcast reads it for removal.
                    override fun onOrderLongClick(commodityId: Int) {
                        showDialog(ItemOperationDialog::class.java, "commodity.id" to commodityId)
                    }
                }

        /**
         * Example: 3 available and 2 unavailable items give 3 + 2 + 1 = 6 rows, the extra one
         * being the header. With no unavailable items there is no header, so the count is 3.
         */
        override fun getItemCount(): Int {
            return if (unavailableCommodityList.isEmpty()) {
                availableCommodityList.size
            } else {
                availableCommodityList.size + unavailableCommodityList.size + 1
            }
        }

        /**
         * Type 0 is an available row, 1 the section header at index availableCommodityList.size,
         * and 2 an unavailable row.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                position < availableCommodityList.size -> 0
                position == availableCommodityList.size -> 1
                else -> 2
            }
        }

        /**
         * Types 0 and 2 both use TrolleyAdapterItem with the same delegate. Only type 1 builds the
         * section header view.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) {
                val view = UnavailableCommoditySectionView(activity)
                view.delegate = unavailableSectionDelegate
                SpacerHolder(view)
            } else {
                val view = TrolleyAdapterItem(activity)
                view.delegate = trolleyItemDelegate
                AvailableItemHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as TrolleyBaseHolder).bindItem(position)
        }
    }

    /**
     * Blocks payment when the total exceeds the coin balance. Otherwise it opens
     * CommodityPayActivity with the selected bundles and their counts as JSON extras.
     */
    private inner class PayClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // The total is compared with the balance cached in pointViewModel, which may be as old
            // as the last fetchUserPoint.
            val payMoreThanCoin = totalPrice > coinCount
            if (payMoreThanCoin) {
                ToastUtils.showCenterToast("斑马币不足，无法兑换")
            } else {
                val payList = availableCommodityList
                        .filter {
                            selectedCommodityIds.contains(it.commodityMeta?.id)
                        }
                if (payList.isNotEmpty()) {
                    val commodityBundleList = payList
                    // The local TypeToken subclasses keep the generic List and Map types available
                    // at runtime for the JSON serializer.
                    class Token : TypeToken<List<CommodityBundleMeta>>()
                    val intent = intentFor<CommodityPayActivity>()
                            .putExtra("commodity.bundle.meta.list", JsonUtils.toJson(commodityBundleList, Token()))

                    // Keeps only selected ids in the count map, in the iteration order of
                    // commodityIdToCountMap.
                    val commodityCountMap = LinkedHashMap<Int, Int>()
                    commodityIdToCountMap
                            .filterTo(commodityCountMap) {
                                selectedCommodityIds.contains(it.key)
                            }

                    class MapToken : TypeToken<Map<Int, Int>>()
                    intent.putExtra(CommodityPayActivity.jobKey, JsonUtils.toJson(commodityCountMap, MapToken()))

                    startActivity(intent)
                }
            }

            frogLogger.log(buildFrogData("StatementButton").extra("zebracoinStatus", if (payMoreThanCoin) 2 else 1))
        }
    }

    companion object {
        /**
         * Runs on the main thread with the fetch result. It first removes cart entries whose ids
         * the server no longer returned, then either rebuilds the screen or shows the empty state.
         */
        private fun onDataLoaded(activity: TrolleyActivity, list: List<CommodityBundleMeta>?) {
            if (list != null && list.isNotEmpty()) {
                // 将已经下架/删除的商品从购物车里去掉
                val availableCommodityIds = HashSet<Int>()
                // Entries without an id are skipped, so a cart entry whose commodity came back
                // without an id gets removed.
                for (commodityBundleMeta in list) {
                    commodityBundleMeta.commodityMeta?.id?.let { availableCommodityIds.add(it) }
                }

                var anyTrolleyListItemChanged = false
                // Walks backwards so removeAt does not skip entries. The cart is saved only when
                // something was removed.
                activity.trolleyList?.let { trolleyList ->
                    for (i in trolleyList.size - 1 downTo 0) {
                       if (!availableCommodityIds.contains(trolleyList.get(i).commodityId)) {
                           trolleyList.removeAt(i)
                           anyTrolleyListItemChanged = true
                       }
                    }
                    if (anyTrolleyListItemChanged) {
                        TrolleyStore.saveTrolleyData(trolleyList)
                    }
                }
            } else {
                // A null or empty response is treated as every commodity being gone: the whole
                // cart is cleared and saved.
                activity.trolleyList?.let { it.clear() }
                TrolleyStore.saveTrolleyData(activity.trolleyList)
            }

            // The steps after the cache update must run in order: the split fills the lists and
            // fees, selection reads those lists, and the total reads the selection.
            if (list != null && list.isNotEmpty()) {
                activity.commodityContainer.visibility = View.VISIBLE
                activity.failedTipView.visibility = View.GONE
                activity.emptyTipView.visibility = View.GONE

                activity.fetchedCommodityList.clear()
                activity.fetchedCommodityList.addAll(list)
                activity.splitCommodityBundles()
                activity.updateSelectedState()
                activity.updateTotalPrice()
                activity.adapter.notifyDataSetChanged()
            } else {
                activity.showEmptyState()
            }
        }

        /**
         * With data already on screen a failure only shows a toast. On a first load it swaps in
         * the failure tip, whose retry calls loadData again.
         */
        private fun onLoadDataFailed(activity: TrolleyActivity) {
            if (activity.fetchedCommodityList.isNotEmpty()) {
                ToastUtils.showCenterToast("网络异常，请稍后再试")
            } else {
                activity.commodityContainer.visibility = View.GONE
                activity.failedTipView.visibility = View.VISIBLE
                activity.emptyTipView.visibility = View.GONE

                activity.failedTipView.setTip(activity.getString(R.string.reload_tip))
                // The retry delegate reuses the current availableCommodityIds, so it requests the
                // same ids as the failed call.
                activity.failedTipView.delegate = { activity.loadData() }
            }
        }
    }
}
