/*
 * Runs the checkout screen where a user exchanges coins for either one commodity or a list of
 * commodities. onCreate fills two maps keyed by commodity id, one for counts and one for per-unit
 * token fees, from intent extras. updateTotalPrice multiplies them into totalTokenFee, which the
 * click listener checks against the point balance before showing ExchangeConfirmDialog.
 * DIALOG_BUTTON_CLICKED broadcasts come back through onBroadcast, which builds OrderItem rows and
 * calls the create-order API with PayCallback. On success PayCallback removes ordered items from
 * the trolley store and opens PaySuccessActivity; on failure it maps a 400 response's message code
 * to ExchangeFailedDialog.
 */
package com.vallenix.android.zebramath.mall.activity

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.mvrx.withState
import com.aspsine.irecyclerview.IRecyclerView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.lesson2.payment.api.PaymentApi
import com.vallenix.android.zebramath.lesson2.payment.data.Order
import com.vallenix.android.zebramath.logistics.data.OrderItem
import com.vallenix.android.zebramath.logistics.viewmodel.AddressState
import com.vallenix.android.zebramath.mall.data.CommodityBundle
import com.vallenix.android.zebramath.mall.data.CommodityBundleMeta
import com.vallenix.android.zebramath.mall.data.CommodityMeta
import com.vallenix.android.zebramath.mall.ui.DeliveryAddressView
import com.vallenix.android.zebramath.mall.ui.MultiCommodityOrderView
import com.vallenix.android.zebramath.mall.ui.SingleCommodityOrderView
import com.vallenix.android.zebramath.point.viewmodel.PointViewModel
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.network.exception.HttpStatusException
import org.koin.android.ext.android.inject
import unnamed.AddressViewModelProvider
import unnamed.Analytics
import unnamed.BaseDataCallback
import unnamed.BaseDialogFragment
import unnamed.BroadcastRegistry
import unnamed.CollectionUtils2
import unnamed.CommodityUtils
import unnamed.DialogButtonClickIntent
import unnamed.DialogHost
import unnamed.JsonUtils2
import unnamed.LessonFrogLogger
import unnamed.ToastUtils
import unnamed.TrolleyStore
import unnamed.UserSession
import unnamed.launch
import unnamed.lazyViewById
import unnamed.showDialog
import unnamed.showDialogWithArgs
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

class CommodityPayActivity : BaseActivity() {
    private var addressView: DeliveryAddressView? = null

    private var singleOrderView: SingleCommodityOrderView? = null

    /**
     * Set only when the intent carries "commodity.bundle". When non-null it takes priority over
     * bundleMetaList in onBroadcast and adds the single-order header.
     */
    private var bundle: CommodityBundle? = null

    /**
     * Set only from the "commodity.bundle.meta.list" extra. Each element becomes one adapter row.
     */
    private var bundleMetaList: List<CommodityBundleMeta>? = null

    /**
     * Recomputed by updateTotalPrice. The same value is checked against coinNum, shown in the
     * confirm dialog and sent as the order total.
     */
    private var totalTokenFee = 0

    private val recyclerView by lazyViewById<IRecyclerView>(R.id.recycler_view)

    private val consumedCoinCountText by lazyViewById<TextView>(R.id.consumed_coin_count)

    private val payButton by lazyViewById<TextView>(R.id.pay)

    /**
     * Maps commodity id to chosen count. A single bundle starts at 1, a list takes its counts from
     * the jobKey extra, and SingleOrderDelegate overwrites entries as the count changes.
     */
    private val commodityIdToCountMap = HashMap<Int, Int>()

    /**
     * Maps commodity id to per-unit token fee, with a null fee stored as 0.
     */
    private val commodityIdToFeeMap = HashMap<Int, Int>()

    private val frogLogger = LessonFrogLogger.getInstance()

    private val pointViewModel by inject<PointViewModel>()

    override val pageName: String = "OrderDetailConfirmed"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The two extras are alternatives: when the bundle extra is present, the meta list is
        // never read.
        if (intent.hasExtra("commodity.bundle")) {
            bundle = JsonUtils2.fromJson(
                intent.getStringExtra("commodity.bundle"),
                CommodityBundle::class.java
            )
            // A bundle without a commodity id leaves both maps empty, so the total stays 0 and no
            // OrderItem is built for it.
            val commodityId = bundle?.commodity?.id
            if (commodityId != null) {
                commodityIdToCountMap[commodityId] = 1
                commodityIdToFeeMap[commodityId] = bundle?.commodity?.tokenFee?:0
            }
        } else if (intent.hasExtra("commodity.bundle.meta.list")) {
            bundleMetaList = JsonUtils2.fromJsonList(
                intent.getStringExtra("commodity.bundle.meta.list"),
                CommodityMetaListType()
            )
            // On the list path, counts come from a separate extra under jobKey. An absent or empty
            // map leaves every count unset, so those items add nothing to the total and are
            // skipped when the order is built.
            val jobMap =
            JsonUtils2.fromJsonMap(intent.getStringExtra(jobKey), CommodityCountMapType())
            if (jobMap != null && jobMap.entries.isNotEmpty()) {
                commodityIdToCountMap.putAll(jobMap)
            }
            bundleMetaList?.forEach {
                val id = it.commodityMeta?.id
                if (id != null) {
                    commodityIdToFeeMap[id] = it.commodityMeta?.tokenFee?:0
                }
            }
        }
        // With neither a bundle nor a non-empty list there is nothing to pay for, so the screen
        // closes before any view is set up.
        if (bundle == null && CollectionUtils2.isCollectionEmpty(bundleMetaList)) {
            finish()
            return
        }
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setIAdapter(CommodityOrderAdapter())
        // Header order matters to CommodityDividerDecoration, which skips the first two layout
        // positions: this top divider and the address view.
        recyclerView.addHeaderView(
            layoutInflater.inflate(R.layout.mall_view_top_divider, null)
        )
        addressView = DeliveryAddressView(activity)
        recyclerView.addHeaderView(addressView)
        // The single-commodity header is added only on the bundle path. The adapter has zero rows
        // then, because bundleMetaList stays null.
        if (bundle != null && bundle!!.commodity != null) {
            singleOrderView = SingleCommodityOrderView(this.activity)
            singleOrderView?.delegate = SingleOrderDelegate()
            singleOrderView?.apply {
                val commodity = bundle!!.commodity!!
                val remainingCount = CommodityUtils.getRemainingCount(bundle!!)
                orderId = commodity.id
                this.commodityOrderItem.bind(
                    CommodityMeta().apply {
                        id = commodity.id
                        // Only the first image url is used.
                        cargoImage = commodity.imageUrls?.get(0)
                        name = commodity.name
                        tokenFee = commodity.tokenFee
                    }, 1,
                    remainingCount, false
                )
                // Count editing is limited to between 1 and the remaining count computed from the
                // bundle.
                countEditView.setRange(1, remainingCount)
                countEditView.post(
                    SingleCommodityOrderView.RequestLayoutRunnable(
                        this
                    )
                )
            }
            recyclerView.addHeaderView(singleOrderView)
        }
        val footer =
            layoutInflater.inflate(R.layout.mall_view_express_service, null)
        recyclerView.addFooterView(footer)
        val commodityDividerDecoration = CommodityDividerDecoration(activity)
        commodityDividerDecoration.setDrawable(
            resources.getDrawable(
                R.drawable.mall_shape_divider
            )
        )
        recyclerView.addItemDecoration(commodityDividerDecoration)
        payButton.setOnClickListener(ExchangeClickListener())
        // The default address is read right after the refresh request so the pay button starts
        // enabled or disabled to match. selectSubscribe then keeps the address view and button in
        // step with later changes.
        AddressViewModelProvider.viewModel.refreshIfDataInitialized()
        val defaultAddress = withState(AddressViewModelProvider.viewModel) { it.defaultAddress }
        addressView?.setAddress(defaultAddress)
        onControllerVisibilityChanged(defaultAddress != null)
        updateTotalPrice()
        AddressViewModelProvider.viewModel.selectSubscribe(
            this@CommodityPayActivity,
            AddressState::defaultAddress
        ) {
            addressView?.setAddress(it)
            onControllerVisibilityChanged(it != null)
        }
        Analytics.logPath("/event/OrderDetailConfirmed/enter")
    }

    /**
     * The pay button is enabled, with the matching background, only while a default address
     * exists. onBroadcast also needs an address id before it places an order.
     */
    private fun onControllerVisibilityChanged(visible: Boolean) {
        payButton.setBackgroundResource(
            if (visible) R.color.bg_009 else R.color.bg_010
        )
        payButton.isEnabled = visible
    }

    /**
     * Sums fee times count over every counted id, taking a missing fee as 0. For example, counts
     * {5:2, 7:1} and fees {5:30, 7:10} give 2*30 + 1*10 = 70.
     */
    private fun updateTotalPrice() {
        totalTokenFee = 0
        commodityIdToCountMap.forEach {
            totalTokenFee += ((commodityIdToFeeMap[it.key]?:0) * it.value)
        }
        consumedCoinCountText.text = totalTokenFee.toString()
    }

    /**
     * The click is logged after the superclass call. onBroadcast also routes through here after a
     * button on the failure dialog.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        frogLogger.logClick(pageName, "returnButton")
    }

    /**
     * Adds a listener for DIALOG_BUTTON_CLICKED so that onBroadcast receives that action.
     */
    override fun createRegistry(): BroadcastRegistry {
        val registry = super.createRegistry()
        return registry.addListener(
            "DIALOG_BUTTON_CLICKED",
            this
        )
    }

    override fun onBroadcast(intent: Intent?) {
        val action = intent?.action
        if ("DIALOG_BUTTON_CLICKED" == action) {
            val dialogIntent = DialogButtonClickIntent(intent)
            // Confirmation path: builds one OrderItem per commodity that has an id, a fee and a
            // count. It uses the bundle if present, else every list entry.
            if (dialogIntent.matches(
                    this@CommodityPayActivity,
                    ExchangeConfirmDialog::class.java
                )
            ) {
                val addressId = addressView?.getAddressId()
                val orderItems = ArrayList<OrderItem>()
                // Only the list path records ids here, so PayCallback clears trolley entries only
                // for orders placed from a list.
                val orderItemIds = HashSet<Int>()
                if (bundle != null) {
                    val commodityId = bundle?.commodity?.id
                    val tokenFee = bundle?.commodity?.tokenFee
                    val count = if (commodityId != null) commodityIdToCountMap[commodityId] else null
                    if (commodityId != null && tokenFee != null  && count != null) {
                        orderItems += OrderItem(
                            UserSession.userId, commodityId, tokenFee, count
                        )
                    }
                } else {
                    bundleMetaList?.forEach {
                        val commodityId = it.commodityMeta?.id
                        val tokenFee = it.commodityMeta?.tokenFee
                        val count =
                            if (commodityId != null) commodityIdToCountMap[commodityId] else null
                        if (commodityId != null && tokenFee != null && count != null) {
                            orderItems += OrderItem(
                                UserSession.userId,
                                commodityId,
                                tokenFee,
                                count
                            )
                            orderItemIds += commodityId
                        }
                    }
                }
                // Without an address id no request is made, and the broadcast is still consumed by
                // the return below.
                if (addressId != null) {
                    PaymentApi.buildCreateOrderApi(
                        UserSession.userId,
                        addressId,
                        totalTokenFee,
                        orderItems
                    ).call(
                        activity as DialogHost,
                        PayCallback(orderItemIds)
                    )
                }
                return
            }
            // A button on the failure dialog sends "pay.failed" locally and leaves the screen
            // through onBackPressed.
            if (dialogIntent.matches(
                    this@CommodityPayActivity,
                    ExchangeFailedDialog::class.java
                )
            ) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("pay.failed"))
                onBackPressed()
            }
            return
        }
        super.onBroadcast(intent)
    }

    override fun getBackgroundResource(): Int = R.color.bg_056

    override fun getLayoutResId(): Int = R.layout.mall_activity_commodity_pay

    /**
     * Reads the current points from PointViewModel state on each access.
     */
    private val coinNum: Int
        get() = withState(pointViewModel) { it.points }

    /**
     * Receives count changes from the single-commodity header. It stores the new count, refreshes
     * the total and logs which button was pressed along with the commodity id.
     */
    inner class SingleOrderDelegate : SingleCommodityOrderView.SingleCommodityOrderViewDelegate {
        override fun onCountChanged(id: Int, newCount: Int, isIncrease: Boolean) {
            commodityIdToCountMap[id] = newCount
            updateTotalPrice()
            val logDataIncrease =
                FrogData("/click", pageName, if (isIncrease) "addnumButton" else "subnumButton")
            logDataIncrease.extra("GoodsId", id)
            frogLogger.log(logDataIncrease)
        }
    }

    /**
     * Blocks the exchange with a toast when points are below totalTokenFee. Otherwise it shows
     * ExchangeConfirmDialog with the total passed under consumedCoinCountKey for its title. A
     * balance equal to the total is enough to proceed.
     */
    inner class ExchangeClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            frogLogger.logClick(pageName, "exchangeButton")
            if (coinNum < totalTokenFee) {
                ToastUtils.showToast("斑马币不足，无法兑换")
            } else {
                this@CommodityPayActivity.showDialog(
                    ExchangeConfirmDialog::class.java,
                    consumedCoinCountKey to totalTokenFee
                )
            }
        }
    }

    /**
     * Carries the ids recorded by onBroadcast so that a successful order can remove them from the
     * trolley. An empty set skips the trolley step.
     */
    inner class PayCallback (private val orderCommodityIds: HashSet<Int>): BaseDataCallback<Order?>() {
        override fun onSuccess(data: Order?) {
            super.onSuccess(data)
            //购物车移除
            if (!orderCommodityIds.isEmpty()) {
                val trolleyDataList = TrolleyStore.getTrolleyData()
                if (!trolleyDataList.isNullOrEmpty()) {
                    // Walks from the end so that removeAt does not shift entries not yet checked.
                    for (index in (trolleyDataList!!.size - 1) downTo 0){
                        if (orderCommodityIds.contains(trolleyDataList[index].commodityId)) {
                            trolleyDataList.removeAt(index)
                        }
                    }
                    TrolleyStore.saveTrolleyData(trolleyDataList)
                }
            }
            LocalBroadcastManager.getInstance(this@CommodityPayActivity).sendBroadcast(Intent("pay.success"))

            // The success screen opens only when the server returned an order, but the activity
            // finishes either way.
            if (data != null) {
                this@CommodityPayActivity.launch(
                    PaySuccessActivity::class.java,
                    Pair("order.id", data.id),
                    Pair("order.number", data.number)
                )
            }
            finish()
        }

        /**
         * Only an HTTP 400 whose error body parses to a JSON object with a string "message" can
         * yield a failure dialog. Any exception while reading the body falls through to the
         * generic network toast.
         */
        override fun onFailure(throwable: Throwable?) {
            super.onFailure(throwable)
            if (throwable is HttpStatusException) {
                if (throwable.statusCode == 400) {
                    try {
                        val bundle = Bundle()
                        val errorCode = JsonParser().parse(
                            throwable.response.errorBody()?.string()
                        ).asJsonObject["message"].asString
                        var failedCause: String? = null
                        // Codes 1 to 6 each map to a cause. For example, "4" gives an
                        // insufficient-stock cause, a suggestion to change the count and the type
                        // "shortsupply".
                        when(errorCode) {
                            "1" -> {
                                failedCause = "订单商品列表为空"
                            }
                            "2" -> {
                                failedCause = "商品已下架"
                            }
                            "3" -> {
                                failedCause = "商品已售罄"
                            }
                            "4" -> {
                                failedCause = "商品库存不足"
                            }
                            "5" -> {
                                failedCause = "商品价格发生变化"
                            }
                            "6" -> {
                                failedCause = "斑马币不足，无法兑换"
                            }
                        }
                        // An unlisted code returns here, so neither a dialog nor the toast is
                        // shown.
                        if (failedCause == null) {
                            return
                        }
                        bundle.putString(
                            payFailedCauseKey,
                            failedCause
                        )
                        // Only codes 4 and 5 carry a suggestion, which ExchangeFailedDialog shows
                        // as its description.
                        if (errorCode == "4") {
                            bundle.putString(payFailedSuggestionKey, "请修改兑换数量")
                        } else if (errorCode == "5") {
                            bundle.putString(payFailedSuggestionKey, "请重新下单")
                        }
                        var frogType: String? = null
                        // Codes 1 and 5 get no type, so ExchangeFailedDialog logs no event for
                        // them.
                        when(errorCode) {
                            "2" -> {
                                frogType = "outofsale"
                            }
                            "3" -> {
                                frogType = "soldout"
                            }
                            "4" -> {
                                frogType = "shortsupply"
                            }
                            "6" -> {
                                frogType = "morezebracoin"
                            }
                        }
                        frogType?.let {
                            bundle.putString(frogTypeKey, it)
                        }
                        this@CommodityPayActivity.showDialogWithArgs(
                            ExchangeFailedDialog::class.java,
                            bundle
                        )
                        return
                    } catch (ignore: Throwable) {
                        // An unreadable error body falls through to the generic network toast.
                    }
                }
            }
            ToastUtils.showToast("网络异常，请稍后再试")
        }
    }

    /**
     * Builds one MultiCommodityOrderView row per element of bundleMetaList. Each row shows the
     * count from commodityIdToCountMap, defaulting to 0, and passes that count for both count
     * arguments of bind.
     */
    inner class CommodityOrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MultiCommodityViewHolder(
                MultiCommodityOrderView(activity)
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val multiCommodityViewHolder = holder as MultiCommodityViewHolder
            // Layout params are reset on each bind so that the row fills the width and wraps its
            // height.
            multiCommodityViewHolder.itemView.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A list element without commodityMeta leaves the row as created, with nothing bound.
            val commodityMeta = bundleMetaList?.get(position)?.commodityMeta
            if (commodityMeta != null) {
                (multiCommodityViewHolder.itemView as MultiCommodityOrderView).apply {
                    val commodityCount = commodityIdToCountMap[commodityMeta.id] ?: 0
                    commodityItem.bind(commodityMeta, commodityCount, commodityCount, false)
                }
            }
        }

        override fun getItemCount(): Int {
            return bundleMetaList?.size ?: 0
        }

        override fun getItemViewType(position: Int): Int {
            return 0
        }
    }

    inner class MultiCommodityViewHolder constructor(itemView: MultiCommodityOrderView) :
        RecyclerView.ViewHolder(itemView)


    /**
     * Suppresses the divider offset for the first two and the last three layout positions,
     * measured against the item count of the adapter set on the RecyclerView. The rest keep the
     * default vertical divider. For example, with an item count of 8, only positions 2 to 4 get an
     * offset.
     */
    internal class CommodityDividerDecoration(context: Context) :
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val childLayoutPosition = parent.getChildLayoutPosition(view)
            val itemCount = parent.adapter?.itemCount?:0
            if (childLayoutPosition < 2 || childLayoutPosition >= itemCount - 3) {
                // This Kotlin indexed assignment calls Rect.set(0, 0, 0, 0), clearing every side.
                outRect[0, 0, 0] = 0
            } else {
                super.getItemOffsets(outRect, view, parent, state)
            }
        }
    }

    /**
     * Puts the total read from consumedCoinCountKey into its title, using 0 when it has no
     * arguments. It logs enter, confirm and cancel under its own page name rather than the
     * activity's.
     */
    class ExchangeConfirmDialog : BaseDialogFragment() {
        override val title: String
            get() {
                var consumedCoinCount = 0
                if (getArguments() != null) {
                    consumedCoinCount = getArguments()!!.getInt(consumedCoinCountKey)
                }
                return "兑换需消耗" + consumedCoinCount + "斑马币，\n是否确认兑换？"
            }

        override val positiveText: String
            get() {
                return "兑换"
            }

        override val desc: String?
            get() {
                return "商品一经兑换不可退货"
            }

        override val descColorRes: Int
            get() {
                return R.color.text_023
            }

        override val descGravity: Int
            get() {
                return Gravity.CENTER
            }

        override val positiveColorRes: Int
            get() {
                return R.color.text_004
            }

        override val negativeColorRes: Int
            get() {
                return R.color.text_001
            }

        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            LessonFrogLogger.getInstance().logEvent(getExchangePageName(), "enter")
        }

        override fun onPositiveClick() {
            super.onPositiveClick()
            LessonFrogLogger.getInstance().logClick(getExchangePageName(), "exchangeButton")
        }

        override fun onNegativeClick() {
            super.onNegativeClick()
            LessonFrogLogger.getInstance().logClick(getExchangePageName(), "cancelButton")
        }

        companion object {
            private fun getExchangePageName(): String {
                return "OrderDetailConfirmedAgain"
            }
        }
    }

    /**
     * Uses the cause from PayCallback as its title and the optional suggestion as its description,
     * with no negative button text. It logs an event only when a type was put into its arguments.
     */
    class ExchangeFailedDialog : BaseDialogFragment() {
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            if (getArguments() != null && getArguments()!!.containsKey(
                    frogTypeKey
                )
            ) {
                LessonFrogLogger.getInstance().logEvent(
                    "ExchangeFailedDetail",
                    getArguments()?.getString(
                        frogTypeKey
                    )
                )
            }
        }

        override val title: String
            get() {
                // A missing argument gives an empty title rather than null.
                return getArguments()?.getString(payFailedCauseKey) ?: ""
            }

        override val desc: String?
            get() {
                return if (getArguments() != null) {
                    getArguments()!!.getString(payFailedSuggestionKey)
                } else null
            }

        override val descColorRes: Int
            get() {
                return R.color.text_023
            }

        override val descGravity: Int
            get() {
                return Gravity.CENTER
            }

        override val positiveColorRes: Int
            get() {
                return R.color.text_004
            }

        override val negativeText: String?
            get() {
                return null
            }
    }

    /**
     * These type tokens keep the generic element types for the JSON parsing in onCreate.
     */
    internal class CommodityMetaListType : TypeToken<List<CommodityBundleMeta>>()

    internal class CommodityCountMapType : TypeToken<Map<Int, Int>>()

    /**
     * Every key is prefixed with the class's simple name.
     */
    companion object {
        private val TAG = CommodityPayActivity::class.java.simpleName

        /**
         * Extra key for the id-to-count map read on the list path of onCreate.
         */
        val jobKey = TAG + ".commodity.id.to.count.map"

        val consumedCoinCountKey = TAG + ".consumed.coin.count"

        val payFailedCauseKey = TAG + ".pay.failed.cause"

        val payFailedSuggestionKey = TAG + ".pay.failed.suggestion"

        val frogTypeKey = TAG + ".frog.type"
    }
}
