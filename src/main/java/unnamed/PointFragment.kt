/*
 * Builds a personal home page as an Epoxy list: a login or user-info header, then rows for weekly
 * reports, mall, exhibit comments, orders, coupons, feedback, customer service and settings, with
 * two debug rows when UniConfigHolder.isOffline is set. onCreate registers the CocosDelegates
 * callbacks for the coin screens and subscribes to the user, point, coupon, upgrade and show-info
 * view models, so that any change to them calls subscribeAll. buildModels reads the current states
 * together and decides which rows exist and which badges they show. Several rows send a guest to
 * the login action instead of opening their screen, and refresh reloads points only when a user is
 * present.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.coupon.activity.CouponActivity
import com.vallenix.android.zebramath.exhibit.activity.MyExhibitedReportListActivity
import com.vallenix.android.zebramath.logistics.activity.OrderListActivity
import com.vallenix.android.zebramath.mall.activity.CommodityListActivity
import com.vallenix.android.zebramath.misc.activity.FeedbackSubmitActivity
import com.vallenix.android.zebramath.misc.activity.SettingActivity
import com.vallenix.android.zebramath.misc.viewmodel.ShowInfoState
import com.vallenix.android.zebramath.misc.viewmodel.ShowInfoViewModel
import com.vallenix.android.zebramath.point.viewmodel.PointViewModel
import com.vallenix.android.zebramath.user.viewmodel.UserState
import com.vallenix.android.zebramath.weekly.activity.WeeklyListActivity
import com.vallenix.android.zebramath.web.WebArgs
import org.cocos2dx.cpp.CocosDelegates
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.startActivity
import org.koin.android.ext.android.inject

class PointFragment : EpoxyListFragment(), Refreshable {

    /**
     * Injected through Koin and read again in buildModels and refresh, so every use here shares
     * one instance.
     */
    private val pointViewModel: PointViewModel by inject()

    /** Whether the works exhibit is open to this user (its row shows only then). */
    private val showInfoViewModel by lazy { ShowInfoViewModel(ShowInfoState()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The description callback hands the tip to the main thread through MainThreadPoster but
        // logs its click at once on the calling thread.
        CocosDelegates.setToUserPointDescription {
            MainThreadPoster.postToMain { this@PointFragment.showZaraCoinTip() }
            Analytics.logClick("/click/ZebraCoin/coinDescription")
        }
        CocosDelegates.setToUserPointHistory(ZebraCoinDetailClick)
        CocosDelegates.setFrogEnter(ZebraCoinEnterEvent)
        CocosDelegates.setFrogExit(ZebraCoinReturnClick)
        // These four models and the show-info model below share one reaction: any state change
        // from any of them calls subscribeAll.
        for (model in listOf(UserSession.viewModel, pointViewModel, CouponStore.viewModel, UpgradeHelper.viewModel)) {
            model.subscribe {
                subscribeAll()
            }
        }
        showInfoViewModel.subscribe { subscribeAll() }
        // The retry signal is observed with this fragment as the owner and reacts the same way as
        // a state change.
        RetrySignal.observeEvent(this) {
            subscribeAll()
        }
        // Refresh points once the user is logged in
        UserSession.viewModel.selectSubscribe(UserState::isUserLogin, true) {
            // The lambda gets the login flag, so a logout (false) does not trigger a fetch.
            if (it) pointViewModel.fetchPointSilently()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.backgroundColorResource = R.color.sdk_green_light
        // This decoration changes only the offsets of adapter position 0; every other row keeps
        // the offsets set by the base call.
        epoxyRecyclerView().addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                //第一个item底部padding
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, 0, 0, ViewUtils.dpToPx(10f))
                }
            }
        })
    }

    /**
     * withState takes one snapshot of five states, and the rows are added in a fixed order. Each
     * stableId must stay unique, or Epoxy cannot tell the rows apart. For example, a logged-out
     * user gets the "login" header and no points, while a logged-in user gets "user info" with
     * profile and points.
     */
    override fun EpoxyController.buildModels() {
        withState(
            UserSession.viewModel,
            pointViewModel,
            WeeklyReportManager.viewModel,
            CouponStore.viewModel,
            UpgradeHelper.viewModel
        ) { state, pointState, weeklyState, couponState, upgradeState ->

            if (!state.isUserLogin) {
                UserLoginViewModel_().apply {
                    stableId("login")
                }.addTo(this@buildModels)
            } else {
                UserInfoViewModel_().apply {
                    stableId("user info")
                    profile(state.profile)
                    points(pointState.points)
                }.addTo(this@buildModels)
            }

            MiscItemViewModel_().apply {
                stableId("weekly")
                name("课程周报")
                icon(R.drawable.ic_home_weekly)
                redDot(weeklyState.hasNew)
                marginBottom(ViewUtils.dpToPx(10f))
                clickListener {
                    // A guest is passed to the context action and the click returns early. The
                    // weekly list opens only when UserSession.hasUser() is true.
                    if (context != null && !UserSession.hasUser()) {
                        UserSession.contextAction.invoke(context!!)
                        return@clickListener
                    }
                    requireActivity().startActivity<WeeklyListActivity>()
                }
            }.addTo(this@buildModels)

            // The mall row exists only under commodity strategy one. Its new mark is cleared on
            // the first click, so the next rebuild drops it.
            if (AppConfigManager.isCommodityStrategyOne()) {
                MiscItemViewModel_().apply {
                    stableId("mall")
                    name("斑马商城")
                    icon(R.drawable.ic_home_mall)
                    isNew(MiscNewMarkStore.isMiscNew("mall"))
                    clickListener {
                        requireActivity().startActivity<CommodityListActivity>()
                        MiscNewMarkStore.markMiscRead("mall")
                        // The login parameter is 1 for a signed-in user and 2 for a guest.
                        Analytics.logClick("/click/PersonalHomepage/zebrashop", "login" to if (!UserSession.hasUser()) 2 else 1)
                    }
                }.addTo(this@buildModels)
            }

            // showInfo may be null. Comparing with true treats a null showInfo, or a null open
            // flag, as closed, so the row is left out.
            if (withState(showInfoViewModel) { it.showInfo?.open } == true) {
                MiscItemViewModel_().apply {
                    stableId("exhibit")
                    name("点评记录")
                    icon(R.drawable.ic_home_exhibit)
                    clickListener {
                        if (context != null && !UserSession.hasUser()) {
                            UserSession.contextAction.invoke(context!!)
                            return@clickListener
                        }
                        requireActivity().startActivity<MyExhibitedReportListActivity>()
                        Analytics.logClick("/click/PersonalHomepage/reportsboardcomment",
                                "buyStatus" to (if (ShowInfoRepository.getShowInfo()?.paid == true) 1 else 2))
                    }
                }.addTo(this@buildModels)
            }

            MiscItemViewModel_().apply {
                stableId("order list")
                name("订单物流")
                icon(R.drawable.ic_home_order_list)
                clickListener {
                    if (context != null && !UserSession.hasUser()) {
                        UserSession.contextAction.invoke(context!!)
                        return@clickListener
                    }
                    requireActivity().startActivity<OrderListActivity>()
                }
            }.addTo(this@buildModels)

            MiscItemViewModel_().apply {
                stableId("coupon")
                name("代金券")
                icon(R.drawable.ic_home_coupon)
                redDot(couponState.hasNew)
                marginBottom(ViewUtils.dpToPx(10f))
                clickListener {
                    if (context != null && !UserSession.hasUser()) {
                        UserSession.contextAction.invoke(context!!)
                        return@clickListener
                    }
                    requireActivity().startActivity<CouponActivity>()
                }
            }.addTo(this@buildModels)

            MiscItemViewModel_().apply {
                stableId("feedback")
                name("问题反馈")
                icon(R.drawable.ic_home_feedback)
                clickListener {
                    requireActivity().startActivity<FeedbackSubmitActivity>()
                }
            }.addTo(this@buildModels)

            MiscItemViewModel_().apply {
                stableId("customer service")
                name("在线客服")
                icon(R.drawable.ic_home_customer_service)
                // The unread count is looked up only for a signed-in user; a guest always sees 0.
                redNum(if (UserSession.hasUser()) SobotCustomerService.getUnreadCount(context) else 0)
                clickListener { if (context != null) SobotCustomerService.initSobot(context!!) }
            }.addTo(this@buildModels)

            MiscItemViewModel_().apply {
                stableId("setting")
                name("设置")
                icon(R.drawable.ic_home_setting)
                redDot(upgradeState.hasNewVersion)
                marginBottom(ViewUtils.dpToPx(40f))
                clickListener {
                    requireActivity().startActivity<SettingActivity>()
                }
            }.addTo(this@buildModels)
            // Both debug rows exist only while UniConfigHolder.isOffline is true.
            if (UniConfigHolder.isOffline) {
                MiscItemViewModel_().apply {
                    stableId("debug x5")
                    name("debug x5")
                    clickListener {
                        val webArgs = WebArgs("http://debugtbs.qq.com", "debug x5")
                        // newInstance creates the fragment by reflection, so WechatWebFragment
                        // needs a public no-argument constructor.
                        WechatWebFragment::class.java.newInstance()
                            .withParcelableArgs(webArgs)
                            .let { this@PointFragment.addFragment(it) }
                    }
                }.addTo(this@buildModels)

                MiscItemViewModel_().apply {
                    stableId("debugLive")
                    name("debugLive")
                    clickListener {
                        showFragmentDialog(RoomJoinDialog::class.java)
                    }
                }.addTo(this@buildModels)
            }
        }
    }

    /**
     * Called through Refreshable. It fetches points silently, and only when a user is present,
     * matching the login-triggered fetch in onCreate.
     */
    override fun refresh() {
        if (UserSession.hasUser()) {
            pointViewModel.fetchPointSilently()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
