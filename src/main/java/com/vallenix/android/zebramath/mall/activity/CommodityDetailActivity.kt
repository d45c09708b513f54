/*
 * Shows one commodity from the mall: it loads the commodity by the id in the launching intent,
 * fills the banner, price, service and detail sections, and offers buy, add-to-trolley and share
 * actions. Loading goes through loadData, which calls CommodityApi and then bindBundle, or shows a
 * retry tip when the call throws. Trolley edits change the in-memory trolleyList and set
 * trolleyChanged. onPause writes the list back to TrolleyStore and broadcasts the change, and
 * onResume reads it again. Scrolling drives updateHeaderAlpha, which fades the header icons and
 * background and picks the highlighted tab.
 */
package com.vallenix.android.zebramath.mall.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.LocalBroadcastManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallenix.android.zebramath.base.BaseActivity
import com.vallenix.android.zebramath.gallery.ui.AsyncImageView
import com.vallenix.android.zebramath.lesson2.frog.data.LoginFrogData
import com.vallenix.android.zebramath.lesson2.ui.FailedTipView
import com.vallenix.android.zebramath.mall.api.CommodityApi
import com.vallenix.android.zebramath.mall.data.CommodityBundle
import com.vallenix.android.zebramath.mall.data.ServiceDescription
import com.vallenix.android.zebramath.mall.data.TrolleyData
import com.vallenix.android.zebramath.mall.ui.CommodityBannerView
import com.vallenix.android.zebramath.mall.ui.CommoditySectionTitleView
import com.vallenix.android.zebramath.point.viewmodel.PointViewModel
import com.google.gson.reflect.TypeToken
import com.zensazo.android.common.frog.data.ActivityEnterEvent
import com.zensazo.android.common.frog.data.FrogData
import com.zensazo.android.common.layout.AspectRatio
import com.zensazo.android.common.ui.misc.ScrollListenerScrollView
import com.zensazo.android.common.ui.misc.YtkFlowLayout
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.R
import unnamed.BroadcastRegistry
import unnamed.ImageItem
import unnamed.BitmapLoader2
import unnamed.HookRegistry
import unnamed.JsonUtils2
import unnamed.ActivityLauncher
import unnamed.ServiceIntroDialogFragment
import unnamed.ShareDialogFragment2
import unnamed.ProgressDialogFragment2
import unnamed.LessonFrogLogger
import unnamed.NetworkStore
import unnamed.LogoUtils
import unnamed.SpacingConstants
import unnamed.ToastUtils
import unnamed.TrolleyStore
import unnamed.CommodityUtils
import com.airbnb.mvrx.withState
import unnamed.NetworkUtils2
import unnamed.UserSession
import unnamed.ViewUtils4
import unnamed.WeChatShare
import unnamed.bindView
import unnamed.showDialog

class CommodityDetailActivity : BaseActivity() {

    /**
     * True only while the CommodityApi request in loadData is running; the delayed check in
     * loadData reads it to decide whether a progress dialog is needed.
     */
    private var loading: Boolean = false
    /**
     * Set when the delayed check has shown the progress dialog, so the finally block in loadData
     * knows it must unregister that dialog.
     */
    private var pendingReload: Boolean = false

    private val frogLogger: LessonFrogLogger = LessonFrogLogger.getInstance()
    /**
     * Read from the "commodity.id" extra in onCreate and onNewIntent, and falls back to 0 when the
     * extra is absent.
     */
    private var commodityId: Int = 0
    private var commodityBundle: CommodityBundle? = null
    /**
     * In-memory copy of the trolley, reloaded from TrolleyStore in each onResume and changed in
     * place by the add button.
     */
    private var trolleyList: MutableList<TrolleyData>? = null
    /**
     * Marks unsaved trolley edits; onPause persists them and broadcasts "trolley.changed" only
     * when this is set.
     */
    private var trolleyChanged: Boolean = false
    /**
     * Kept as a field so updateHeaderAlpha can change the title bar background's alpha without
     * replacing the drawable.
     */
    private var backgroundDrawable: ColorDrawable? = null
    /**
     * Ensures the entry event is logged once per activity instance, even though bindBundle runs
     * again after each reload.
     */
    private var entryLogged = false
    private val pointViewModel: PointViewModel by inject()

    /**
     * Receives the share dialog's callbacks; each share action builds the link with buildShareUrl
     * and logs which channel was chosen.
     */
    private val shareListener = object : ShareDialogFragment2.ShareDismissListener() {

        override fun onDismissed() {}

        override fun getShareKey(): String {
            return getSimpleClassName()
        }

        override fun shareToWechat() {
            super.shareToWechat()
            // The whole block, logging included, is skipped when the commodity has no shareInfo.
            // With shareInfo present, the log happens even if the URL is empty and nothing is
            // sent.
            commodityBundle?.commodity?.shareInfo?.run {
                val url = buildShareUrl()
                if (url.isNotEmpty()) {
                    WeChatShare.shareWebpage(
                        url,
                        shareBitmap(),
                        title,
                        desc
                    )
                }
                frogLogger.log(buildFrogData("Share", "wechat"))
            }
        }

        override fun shareToWechatTimeline() {
            super.shareToWechatTimeline()
            commodityBundle?.commodity?.shareInfo?.run {
                val url = buildShareUrl()
                if (url.isNotEmpty()) {
                    WeChatShare.shareWebpageToTimeline(
                        url,
                        shareBitmap(),
                        title,
                        desc
                    )
                }
                frogLogger.log(buildFrogData("Share", "moments"))
            }
        }

        // Falls back to the share logo when the first commodity image is not cached
        private fun shareBitmap(): Bitmap {
            val bitmap: Bitmap? =
                BitmapLoader2.getInstance().loadCached(commodityBundle?.commodity?.imageUrls?.firstOrNull())
            if (bitmap != null) {
                return bitmap
            }
            return LogoUtils.getShareLogoImage()
        }
    }

    /**
     * Reads the current points synchronously from PointViewModel's state each time it is accessed.
     * The value can be stale until fetchUserPoint refreshes it.
     */
    private val coinCount: Int
        get() = withState(pointViewModel) { it.points }

    private val titleBar: LinearLayout by bindView<LinearLayout>(R.id.title_bar)

    private val backButton: FrameLayout by bindView<FrameLayout>(R.id.back)

    private val grayBackImage: ImageView by bindView<ImageView>(R.id.gray_back)

    private val whiteBackImage: ImageView by bindView<ImageView>(R.id.white_back)

    private val shareButton: FrameLayout by bindView<FrameLayout>(R.id.share)

    private val grayShareImage: ImageView by bindView<ImageView>(R.id.gray_share)

    private val whiteShareImage: ImageView by bindView<ImageView>(R.id.white_share)

    private val tabContainer: LinearLayout by bindView<LinearLayout>(R.id.tab_container)

    private val commodityTab: TextView by bindView<TextView>(R.id.commodity_tab)

    private val commodityIndicator: View by bindView<View>(R.id.commodity_indicator)

    private val detailTab: TextView by bindView<TextView>(R.id.detail_tab)

    private val detailIndicator: View by bindView<View>(R.id.detail_indicator)

    private val scrollView: ScrollListenerScrollView by bindView<ScrollListenerScrollView>(R.id.scroll_view)

    private val bannerView: CommodityBannerView by bindView<CommodityBannerView>(R.id.banner)

    private val commodityNameText: TextView by bindView<TextView>(R.id.name)

    private val commodityDescText: TextView by bindView<TextView>(R.id.desc)

    private val coinCountText: TextView by bindView<TextView>(R.id.coin_count)

    private val originCoinCountText: TextView by bindView<TextView>(R.id.origin_coin_count)

    private val priceTag: TextView by bindView<TextView>(R.id.price_tag)

    private val soldCountText: TextView by bindView<TextView>(R.id.sold_count)

    private val serviceEntry: LinearLayout by bindView<LinearLayout>(R.id.service_entry)

    private val serviceContainer: YtkFlowLayout by bindView<YtkFlowLayout>(R.id.service_container)

    private val gapView: View by bindView<View>(R.id.gap)

    private val commodityInfoContainer: LinearLayout by bindView<LinearLayout>(R.id.info_container)

    private val divider: View by bindView<View>(R.id.divider)

    private val buyBar: LinearLayout by bindView<LinearLayout>(R.id.buy_bar)

    private val trolleyView: ConstraintLayout by bindView<ConstraintLayout>(R.id.trolley)

    private val trolleySizeText: TextView by bindView<TextView>(R.id.trolley_size)

    private val buyButton: TextView by bindView<TextView>(R.id.buy)

    private val addButton: TextView by bindView<TextView>(R.id.add)

    private val unavailableButton: TextView by bindView<TextView>(R.id.unavailable)

    private val failedTipView: FailedTipView by bindView<FailedTipView>(R.id.failed_tip)

    override fun getSimpleClassName(): String = "zebraShopGoodsDetail"

    override fun getLayoutResId(): Int = R.layout.mall_activity_commodity_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Defaults to 0 when the intent or the extra is missing; that id is then passed unchanged
        // to CommodityApi.
        commodityId = intent?.getIntExtra("commodity.id", 0) ?: 0

        // On API 23 and above the status bar is made translucent so the banner can show behind it;
        // the title bar background starts fully opaque and is faded by updateHeaderAlpha.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        backgroundDrawable = ColorDrawable(resources.getColor(R.color.bg_001))
        titleBar.background = backgroundDrawable

        backButton.setOnClickListener {
            onBackPressed()
        }

        shareButton.setOnClickListener {
            showShareDialog()
        }

        commodityTab.setOnClickListener {
            switchTab(0, true)
        }

        detailTab.setOnClickListener {
            switchTab(1, true)
        }

        scrollView.setOnScrollListener {
            updateHeaderAlpha(it)
        }

        serviceEntry.setOnClickListener {
            // The dialog gets the descriptions serialized to JSON under descriptionsKey. The click
            // is logged even when the commodity has no descriptions.
            commodityBundle?.commodity?.serviceDescriptions?.let { serviceDescriptions ->
                showDialog(
                        ServiceIntroDialogFragment::class.java,
                        ServiceIntroDialogFragment.descriptionsKey to JsonUtils2.toJsonList(
                                serviceDescriptions,
                                object : TypeToken<List<ServiceDescription>>() {}))
            }

            frogLogger.log(buildFrogData("servicedetail"))
        }

        serviceContainer.setVerticalSpacing(SpacingConstants.marginTiny)

        trolleyView.setOnClickListener {
            // A guest is sent through HookRegistry.onShowAction instead of opening the trolley.
            if (!UserSession.hasUser()) {
                HookRegistry.onShowAction.invoke(this)
            } else {
                ActivityLauncher.launch(this@CommodityDetailActivity, TrolleyActivity::class.java)
            }
            frogLogger.log(buildFrogData("shopingcartButton"))
        }

        buyButton.setOnClickListener {
            // Status 1 is logged for every branch except an insufficient balance, which logs 2. So
            // a guest or an offline tap still reports 1.
            var zebracoinStatus = 1
            if (!UserSession.hasUser()) {
                HookRegistry.onShowAction.invoke(this)
            } else if (!NetworkUtils2.isNetworkConnected()) {
                ToastUtils.showCenterToast("网络异常，请稍后再试")
            } else if (coinCount >= (commodityBundle?.commodity?.tokenFee ?: 0)) {
                startActivity(Intent(this@CommodityDetailActivity, CommodityPayActivity::class.java).apply {
                    putExtra("commodity.bundle", commodityBundle?.writeJson())
                })
            } else {
                ToastUtils.showCenterToast("斑马币不足，无法兑换")
                zebracoinStatus = 2
            }
            val frogData = buildFrogData("exchangeButton")
            frogData.extra("zebracoinStatus", zebracoinStatus)
            frogLogger.log(frogData)

        }

        addButton.setOnClickListener {
            var success = true
            if (!UserSession.hasUser()) {
                HookRegistry.onShowAction.invoke(this)
            } else {
                val commodityId = commodityBundle?.commodity?.id
                // Collects trolley entries for this commodity; when the commodity id is unknown
                // the filter matches nothing.
                val trolleyData = trolleyList?.filter {
                    commodityId != null && it.commodityId == commodityId
                }
                // With no entry, a new one is inserted at the front with count 1 and the current
                // server time, creating the list first if TrolleyStore had none.
                if (trolleyData.isNullOrEmpty()) {
                    if (commodityId == null) {
                        success = false
                    } else {
                        val newTrolleyData = TrolleyData()
                        newTrolleyData.commodityId = commodityId
                        newTrolleyData.count = 1
                        newTrolleyData.updateTime = NetworkStore.getInstance().serverTime
                        if (trolleyList == null) {
                            trolleyList = mutableListOf()
                        }
                        trolleyList?.add(0, newTrolleyData)
                    }
                } else {
                    val data = commodityBundle
                    if (data == null) {
                        success = false
                    } else {
                        val existTrolley = trolleyData[0]
                        // The existing count may not reach the remaining stock from
                        // CommodityUtils. For example, with 3 remaining and 3 already in the
                        // trolley, a toast is shown and nothing changes; with 2 in the trolley it
                        // becomes 3 and the entry is marked selected.
                        if (existTrolley.count >= CommodityUtils.getRemainingCount(data)) {
                            success = false
                            ToastUtils.showCenterToast("不能兑换更多了")
                        } else {
                            existTrolley.count++
                            existTrolley.selected = true
                            existTrolley.updateTime = NetworkStore.getInstance().serverTime
                        }
                    }
                }

                // The badge refresh and the dirty flag run on every signed-in tap, including taps
                // where success is false; the success toast appears only when an entry was added
                // or incremented.
                refreshTrolleyBadge()
                trolleyChanged = true

                if (success) {
                    ToastUtils.showCenterToast("已加入购物车")
                }
            }

            frogLogger.log(buildFrogData("addshopcartButton"))
        }

        loadData()
    }

    private fun loadData() {
        // The progress dialog appears only if loading is still true after 500 ms, so fast
        // responses never flash it.
        titleBar.postDelayed({
            if (loading) {
                pendingReload = true
                registerDialog(ProgressDialogFragment2::class.java)
            }
        }, 500)
        // Starting UNDISPATCHED sets loading to true before this method returns, ahead of the
        // delayed check. A thrown error of any kind switches to the retry tip, and finally always
        // clears the loading state.
        launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            loading = true
            try {
                val bundle = CommodityApi.getCommodity(commodityId)
                bindBundle(bundle)
            } catch (e: Throwable) {
                showLoadFailed()
            } finally {
                loading = false
                if (pendingReload) {
                    pendingReload = false
                    unregisterDialog(ProgressDialogFragment2::class.java)
                }
            }
        }
    }

    /**
     * Tapping the tip hides it and calls loadData again; a successful bindBundle also hides it.
     */
    private fun showLoadFailed() {
        failedTipView.visibility = View.VISIBLE
        failedTipView.setTip(getString(R.string.reload_tip))
        failedTipView.setOnClickListener {
            failedTipView.visibility = View.GONE
            loadData()
        }
    }

    /**
     * Starts at -1 so the first switchTab call always applies styles, whichever tab it selects.
     */
    private var currentTab = -1

    /**
     * Non-scrolling calls from updateHeaderAlpha return early when the tab is unchanged, which
     * avoids restyling on every scroll event. Tab clicks pass scroll = true, so they always
     * restyle and scroll.
     */
    private fun switchTab(currentTab: Int, scroll: Boolean) {
        if (this.currentTab == currentTab && !scroll) {
            return
        }
        this.currentTab = currentTab
        when (currentTab) {
            0 -> {
                commodityTab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 18f)
                commodityTab.setTextColor(resources.getColor(R.color.text_002))
                commodityIndicator.visibility = View.VISIBLE
                detailTab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 16f)
                detailTab.setTextColor(resources.getColor(R.color.text_003))
                detailIndicator.visibility = View.GONE
                if (scroll) {
                    scrollView.smoothScrollTo(0, 0)
                }
            }
            1 -> {
                detailTab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 18f)
                detailTab.setTextColor(resources.getColor(R.color.text_002))
                detailIndicator.visibility = View.VISIBLE
                commodityTab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 16f)
                commodityTab.setTextColor(resources.getColor(R.color.text_003))
                commodityIndicator.visibility = View.GONE
                if (scroll) {
                    // Scrolls until the gap view sits just under the title bar. This is the same
                    // boundary updateHeaderAlpha uses to switch to the detail tab.
                    scrollView.smoothScrollTo(0, gapView.top - titleBar.height)
                }
            }
        }
    }

    /**
     * Over the first 100 dp the white icons fade out, and over the next 100 dp the gray icons fade
     * in. For example, at 50 dp white is 0.5 and gray is 0; at 150 dp gray is 0.5 and white is 0.
     */
    private fun updateHeaderAlpha(y: Int) {
        when {
            y < ViewUtils4.dpToPx(100f) -> {
                grayBackImage.alpha = 0f
                whiteBackImage.alpha = 1f - y.toFloat() / ViewUtils4.dpToPx(100f)
            }
            y < ViewUtils4.dpToPx(200f) -> {
                grayBackImage.alpha = y.toFloat() / ViewUtils4.dpToPx(100f) - 1f
                whiteBackImage.alpha = 0f
            }
            else -> {
                grayBackImage.alpha = 1f
                whiteBackImage.alpha = 0f
            }
        }

        grayShareImage.alpha = grayBackImage.alpha
        whiteShareImage.alpha = whiteBackImage.alpha
        // Tabs and title background fade in linearly over 200 dp. At 50 dp the tab alpha is 0.25
        // and the background alpha is 63; at 150 dp they are 0.75 and 191.
        tabContainer.alpha = if (y < ViewUtils4.dpToPx(200f)) y.toFloat() / ViewUtils4.dpToPx(200f) else 1f
        backgroundDrawable?.alpha = (tabContainer.alpha * 255).toInt()

        if (y < gapView.top - titleBar.height) {
            switchTab(0, false)
        } else {
            switchTab(1, false)
        }
    }

    public override fun onResume() {
        super.onResume()

        // Reloading here picks up trolley edits made in TrolleyActivity. Because onPause saves any
        // local edits before another screen opens, reloading does not drop them.
        trolleyList = TrolleyStore.getTrolleyData()

        refreshTrolleyBadge()
    }

    /**
     * Sums item counts rather than entries. For example, counts 60 and 45 give 105, which shows as
     * "99+" at 9 dp; a total of 99 or less shows the number at 10 dp.
     */
    private fun refreshTrolleyBadge() {
        if (!trolleyList.isNullOrEmpty()) {
            trolleySizeText.visibility = View.VISIBLE
            var count = 0
            trolleyList?.forEach {
                count += it.count
            }
            trolleySizeText.text = if (count <= 99) count.toString() else "99+"
            trolleySizeText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, if (count <= 99) 10f else 9f)
        } else {
            trolleySizeText.visibility = View.GONE
        }
    }

    private fun fetchUserPoint() {
        pointViewModel.fetchPointSilently()
    }

    /**
     * The save and broadcast happen only when this screen changed the trolley, and the flag is
     * cleared so the next pause does not send the broadcast again.
     */
    override fun onPause() {
        super.onPause()

        if (trolleyChanged) {
            TrolleyStore.saveTrolleyData(trolleyList)
            trolleyChanged = false

            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("trolley.changed"))
        }
    }

    /**
     * A new intent replaces the commodity id and reloads, reusing this instance; entryLogged stays
     * set, so no second entry event is logged.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        commodityId = intent?.getIntExtra("commodity.id", 0) ?: 0

        loadData()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        frogLogger.log(buildFrogData("returnButton"))
    }

    /**
     * Adds the three actions onBroadcast handles; any other action is passed to the base class.
     */
    override fun createRegistry(): BroadcastRegistry {
        return super.createRegistry()
                .addListener("user_login_logout", this)
                .addListener("pay.success", this)
                .addListener("pay.failed", this)
    }

    override fun onBroadcast(intent: Intent?) {
        when (intent?.action) {
            "user_login_logout" -> {
                // A login or logout changes whose points apply, so the balance used by the buy
                // check is refetched quietly.
                fetchUserPoint()
            }
            "pay.success", "pay.failed" -> {
                // 无论支付成功还是失败，都会实时请求商品信息
                loadData()
                fetchUserPoint()
            }
            else -> {
                super.onBroadcast(intent)
            }
        }
    }

    /**
     * Every click event carries a login flag (1 signed in, 2 guest), the "/click" path, this
     * page's name, the given name segments and the current commodity id as GoodsId.
     */
    private fun buildFrogData(vararg names: String): FrogData {
        return LoginFrogData(
                if (UserSession.hasUser()) 1 else 2,
                "/click", getSimpleClassName(), *names
        ).apply { extra("GoodsId", commodityId) }
    }

    private fun bindBundle(bundle: CommodityBundle?) {
        // A null result is treated as a missing commodity and closes the screen; a thrown error is
        // handled in loadData instead.
        if (bundle == null) {
            finish()
            return
        }
        commodityBundle = bundle

        failedTipView.visibility = View.GONE

        whiteBackImage.visibility = View.VISIBLE
        shareButton.visibility = if (commodityBundle?.commodity?.shareInfo != null) View.VISIBLE else View.GONE
        tabContainer.visibility = View.VISIBLE
        scrollView.visibility = View.VISIBLE
        // Reset to the top so the header state recomputed by updateHeaderAlpha(0) matches the
        // scroll position after a reload.
        scrollView.scrollTo(0, 0)
        updateHeaderAlpha(0)

        if (!commodityBundle?.commodity?.imageUrls.isNullOrEmpty()) {
            val imageList = commodityBundle?.commodity?.imageUrls?.map { ImageItem(it) } ?: emptyList()
            bannerView.visibility = View.VISIBLE
            // The banner is kept square with a 1.0 aspect ratio.
            bannerView.setRatio(AspectRatio.of(1.0))
            bannerView.setItems(imageList)
        } else {
            bannerView.visibility = View.GONE
        }

        commodityNameText.text = commodityBundle?.commodity?.name
        commodityDescText.text = commodityBundle?.commodity?.desc
        coinCountText.text = commodityBundle?.commodity?.tokenFee?.toString()

        val displayTokenFee = commodityBundle?.commodity?.displayTokenFee ?: 0
        // The struck-through original price shows only when displayTokenFee is positive and
        // differs from tokenFee. For example, 120 against a fee of 100 shows "120" struck through,
        // while 100 against 100 hides it.
        if (displayTokenFee > 0) {
            if (displayTokenFee == commodityBundle?.commodity?.tokenFee) {
                originCoinCountText.visibility = View.GONE
            } else {
                originCoinCountText.visibility = View.VISIBLE
                originCoinCountText.text = displayTokenFee.toString()
                originCoinCountText.paint.flags = originCoinCountText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        } else {
            originCoinCountText.visibility = View.GONE
        }

        val priceTagText = commodityBundle?.commodity?.priceTag
        if (!priceTagText.isNullOrBlank()) {
            priceTag.visibility = View.VISIBLE
            priceTag.text = priceTagText
        } else {
            priceTag.visibility = View.GONE
        }

        val soldCount = commodityBundle?.stat?.soldCount
        // Hidden when the stat block or count is missing or zero; CommodityUtils formats the
        // number shown.
        if (soldCount != null && soldCount > 0) {
            soldCountText.visibility = View.VISIBLE
            soldCountText.text = "已兑换 ${CommodityUtils.formatSoldCount(soldCount)}"
        } else {
            soldCountText.visibility = View.GONE
        }

        val serviceDescriptions = commodityBundle?.commodity?.serviceDescriptions
        if (serviceDescriptions.isNullOrEmpty()) {
            serviceEntry.visibility = View.GONE
        } else {
            serviceEntry.visibility = View.VISIBLE
            // Old labels are removed first, so a reload after payment does not duplicate the
            // service titles.
            serviceContainer.removeAllViews()
            serviceDescriptions.forEach {
                val serviceTextView = TextView(activity)
                serviceTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_DIP, 12f)
                serviceTextView.setTextColor(resources.getColor(R.color.text_003))
                serviceTextView.gravity = Gravity.CENTER_VERTICAL
                serviceTextView.compoundDrawablePadding = SpacingConstants.marginTiny
                serviceTextView.setPadding(0, 0, SpacingConstants.marginLarge, 0)
                serviceTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mall_icon_commodity_service_title, 0, 0, 0)
                serviceTextView.text = it.title
                serviceContainer.addView(serviceTextView)
            }
        }

        val commodityInfos = commodityBundle?.commodity?.commodityInfos
        // Cleared on every bind; each info section adds a title view and then one full-width image
        // per URL, with adjustViewBounds keeping each image's proportions.
        commodityInfoContainer.removeAllViews()
        if (!commodityInfos.isNullOrEmpty()) {
            commodityInfos.forEach {
                val sectionView = CommoditySectionTitleView(activity)
                sectionView.sectionTitle.text = it.title
                commodityInfoContainer.addView(sectionView)

                if (!it.imageUrls.isNullOrEmpty()) {
                    it.imageUrls?.forEach { url ->
                        val imageView = AsyncImageView(activity)
                        imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        imageView.setAdjustViewBounds(true)
                        imageView.loadRemote(url)
                        commodityInfoContainer.addView(imageView)
                    }
                }
            }
        }

        divider.visibility = View.VISIBLE
        buyBar.visibility = View.VISIBLE
        if (commodityBundle != null) {
            // The buy and add buttons show only while the commodity is on sale. Otherwise a single
            // label reads sold out when isSoldOut holds, or off the shelf in any other case.
            if ((CommodityUtils.isOnSale(commodityBundle ?: return))) {
                buyButton.visibility = View.VISIBLE
                addButton.visibility = View.VISIBLE
                unavailableButton.visibility = View.GONE
            } else {
                buyButton.visibility = View.GONE
                addButton.visibility = View.GONE
                unavailableButton.visibility = View.VISIBLE
                unavailableButton.text = if (CommodityUtils.isSoldOut(commodityBundle ?: return)) "已售罄" else "已下架"
            }
        }

        if (!entryLogged) {
            entryLogged = true
            frogLogger.log(ActivityEnterEvent(getSimpleClassName()).apply {
                extra("Login", if (UserSession.hasUser()) 1 else 2)
                extra("GoodsId", commodityId)
                // Status codes follow the same order as the buy bar: 1 on sale, 2 sold out, 3 any
                // other state.
                extra("goodStatus", if (CommodityUtils.isOnSale(bundle)) 1
                        else if (CommodityUtils.isSoldOut(bundle)) 2 else 3)
            })
        }
    }

    private fun showShareDialog() {
        // The listener is attached only when showDialog returns a fragment.
        val shareDialog = showDialog(ShareDialogFragment2::class.java)
        shareDialog?.listener = shareListener

        frogLogger.log(buildFrogData("share"))
    }

    /**
     * Returns an empty string when there is no share URL, and the share actions then skip sending.
     * Otherwise it appends subject=2 to the existing query; for example, a URL ending in "?id=7"
     * gains "&subject=2".
     */
    private fun buildShareUrl(): String {
        val shareUrl = commodityBundle?.commodity?.shareInfo?.shareUrl
        return if (shareUrl.isNullOrEmpty()) {
            ""
        } else Uri.parse(shareUrl)
                .buildUpon()
                .appendQueryParameter("subject", "2")
                .build()
                .toString()

    }
}
