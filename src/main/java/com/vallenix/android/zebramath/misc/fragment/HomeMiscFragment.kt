/*
 * Builds the user's personal tab as an Epoxy list: a login or profile row at the top, then menu
 * rows that open activities, web pages, dialogs or fragments. onCreate registers click and event
 * callbacks with CocosDelegates and subscribes to several view models and a refresh LiveData, so
 * that any change calls postInvalidate and buildModels runs again. buildModels reads a snapshot of
 * the user, point, weekly, coupon and upgrade states and emits the rows in on-screen order.
 * Several rows send logged-out users to login instead of opening their page. refreshData
 * re-fetches the data behind the rows when the host asks for a refresh.
 */
package com.vallenix.android.zebramath.misc.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.dialog.ChangeRoomidDialog
import com.vallenix.android.zebramath.exhibit.activity.MyExhibitedReportListActivity
import com.vallenix.android.zebramath.logistics.activity.ShipmentListActivity
import com.vallenix.android.zebramath.mall.activity.CommodityListActivity
import com.vallenix.android.zebramath.misc.activity.FeedbackSubmitActivity
import com.vallenix.android.zebramath.misc.activity.SettingActivity
import com.vallenix.android.zebramath.misc.viewmodel.ReferralViewModel
import com.vallenix.android.zebramath.misc.viewmodel.ShowInfoViewModel
import com.vallenix.android.zebramath.point.viewmodel.PointViewModel
import com.vallenix.android.zebramath.web.WebAppFragment
import com.vallenix.android.zebramath.web.WebArgs
import com.vallenix.android.zebramath.weekly.activity.WeeklyListActivity
import com.vallenix.android.zebramath.coupon.activity.CouponActivity
import com.vallenix.android.zebramath.user.viewmodel.UserState
import org.cocos2dx.cpp.CocosDelegates
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.support.v4.startActivity
import org.koin.android.ext.android.inject
import unnamed.AppConfig
import unnamed.AppEnv
import unnamed.CouponLogic
import unnamed.CustomerService
import unnamed.DialogHelper
import unnamed.DimenUtils
import unnamed.LiveDataObserver
import unnamed.PointPages
import unnamed.RedDotManager
import unnamed.RefreshSignal
import unnamed.Refreshable
import unnamed.SectionConfigs
import unnamed.ShowInfoLogic
import unnamed.UpgradeLogic
import unnamed.UserLogic
import unnamed.WebRouter
import unnamed.WeeklyLogic
import unnamed.frog
import unnamed.userLoginView as loginView
import unnamed.miscItemView
import unnamed.navigate
import unnamed.startFragment
import unnamed.userInfoView
import unnamed.withParcelableArgs

class HomeMiscFragment : BaseEpoxyFragment(), Refreshable {

    /**
     * Injected through Koin rather than created by MvRx, so its lifetime follows the Koin
     * definition and not this fragment.
     */
    private val pointViewModel : PointViewModel by inject()
    /**
     * Scoped to this fragment by MvRx. The referral model below is scoped to the host activity, so
     * other fragments of that activity share its state.
     */
    private val showInfoViewModel: ShowInfoViewModel by fragmentViewModel()
    private val referralViewModel: ReferralViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each lambda handed to CocosDelegates runs its navigation inside navigate and then logs a
        // click event with frog.
        CocosDelegates.setToUserPointDescription {
            navigate {
                PointPages.showDescription(this@HomeMiscFragment)
            }
            "/click/ZebraCoin/coinDescription".frog()
        }
        CocosDelegates.setToUserPointHistory {
            navigate {
                // The host is looked up each time the lambda runs, not when it is registered, so a
                // later config change is picked up.
                val host = AppConfig.config().hosts().hostOf("conan")
                WebRouter.open("https://$host/touch/zebra-coin-detail.html")
            }
            "/click/ZebraCoin/detailButton".frog()
        }
        CocosDelegates.setFrogEnter { "/event/ZebraCoin/enter".frog() }
        CocosDelegates.setFrogExit { "/click/ZebraCoin/returnButton".frog() }

        // Any state change in these four view models schedules a rebuild of the whole list through
        // postInvalidate.
        listOf(UserLogic.userViewModel(), pointViewModel, CouponLogic.couponViewModel(), UpgradeLogic.upgradeViewModel()).forEach {
            it.subscribe { postInvalidate() }
        }
        // Each emission of the shared refresh signal also rebuilds the list.
        LiveDataObserver.observe(RefreshSignal.liveData, this) { postInvalidate() }

        // Fetches points only when login state is true. A logout fetches nothing, and the list
        // then shows the login row because buildModels checks isUserLogin.
        UserLogic.userViewModel().selectSubscribe(UserState::isUserLogin, true) { hasLogin ->
            if (hasLogin) {
                pointViewModel.refreshPoints()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.backgroundColorResource = R.color.misc_bg
        // The decoration adds the gap below the first row.
        recyclerView.addItemDecoration(FirstItemSpacingDecoration())
    }

    /**
     * Called on each invalidation. withState hands over one snapshot of all five states, so a
     * single build never mixes old and new values. Each id must stay unique and stable so Epoxy
     * can diff rows between builds.
     */
    override fun EpoxyController.buildModels() {
        withState(UserLogic.userViewModel(), pointViewModel,
                WeeklyLogic.weeklyViewModel(),
                CouponLogic.couponViewModel(), UpgradeLogic.upgradeViewModel()) { userState, pointState, weeklyState, newCouponState, upgrade ->
            if (!userState.isUserLogin) {
                // Whichever of the two top rows is emitted sits at adapter position 0, so it gets
                // the gap from FirstItemSpacingDecoration.
                loginView {
                    id("login")
                }
            } else {
                userInfoView {
                    id("user info")
                    profile(userState.profile)
                    points(pointState.points)
                }
            }
            miscItemView {
                id("referral")
                title("\u63a8\u8350\u6709\u793c")
                icon(2131231783)
                // The referral model is not part of the outer withState, so its state is read here
                // with its own nested withState.
                hasNew(withState(referralViewModel) { it.hasNew })
                showRedDot(RedDotManager.shouldShow("referral"))
                // Uses an empty description when the section config or its desc is missing.
                desc(SectionConfigs.getConfig("math_referral")?.desc ?: "")
                onClick {
                    // The shared red dot is marked shown before the login check, so even a
                    // logged-out tap clears it. setRedDotShown on the view model only runs after
                    // the check passes.
                    RedDotManager.markShown("referral")
                    val currentContext = context
                    // With an attached context and no login, the user gets the login flow and the
                    // click ends at the return.
                    if (currentContext != null && !UserLogic.isLogin()) {
                        UserLogic.loginAction().invoke(currentContext)
                        return@onClick
                    }
                    referralViewModel.setRedDotShown()
                    WebRouter.open(AppConfig.webBaseUrl() + "/h5/conan-web-page/referMath.html?channeltype=recGift-mine")
                }
            }
            // The row appears only when showInfo is present and open is true. A null showInfo
            // gives null, which is not equal to true, so the row is hidden.
            if (withState(showInfoViewModel) { it.showInfo?.open } == true) {
                miscItemView {
                    id("exhibit")
                    title("\u70b9\u8bc4\u8bb0\u5f55")
                    icon(2131231778)
                    onClick {
                        val currentContext = context
                        if (currentContext != null && !UserLogic.isLogin()) {
                            UserLogic.loginAction().invoke(currentContext)
                            return@onClick
                        }
                        // The event encodes booleans as 1 or 2. For example, paid of null or false
                        // logs buyStatus 2.
                        startActivity<MyExhibitedReportListActivity>()
                        "/click/PersonalHomepage/reportsboardcomment".frog(
                                "buyStatus" to (if (ShowInfoLogic.showInfo()?.paid == true) 1 else 2),
                                "Login" to (if (UserLogic.isLogin()) 1 else 2))
                    }
                }
            }
            miscItemView {
                id("weekly")
                title("\u8bfe\u7a0b\u5468\u62a5")
                icon(2131231784)
                hasNew(weeklyState.hasNew)
                // A 10dp bottom margin closes a group of rows. Coupon closes the next group, and
                // setting ends the list with 40dp.
                bottomMargin(DimenUtils.dpToPx(10f))
                onClick {
                    val currentContext = context
                    if (currentContext != null && !UserLogic.isLogin()) {
                        UserLogic.loginAction().invoke(currentContext)
                        return@onClick
                    }
                    startActivity<WeeklyListActivity>()
                }
            }
            // Only emitted when the mall section is enabled, so its id is absent from builds where
            // it is off.
            if (SectionConfigs.isMallEnabled()) {
                miscItemView {
                    id("mall")
                    title("\u6591\u9a6c\u5546\u57ce")
                    icon(2131231781)
                    showRedDot(RedDotManager.shouldShow("mall"))
                    onClick {
                        // Opens without a login check. The event records the login state instead,
                        // as 1 for logged in and 2 for logged out.
                        startActivity<CommodityListActivity>()
                        RedDotManager.markShown("mall")
                        "/click/PersonalHomepage/zebrashop".frog("login" to (if (!UserLogic.isLogin()) 2 else 1))
                    }
                }
            }
            miscItemView {
                id("shipment list")
                title("\u8ba2\u5355\u7269\u6d41")
                icon(2131231780)
                onClick {
                    val currentContext = context
                    if (currentContext != null && !UserLogic.isLogin()) {
                        UserLogic.loginAction().invoke(currentContext)
                        return@onClick
                    }
                    startActivity<ShipmentListActivity>()
                    "/click/PersonalHomepage/orderlogistics".frog()
                }
            }
            miscItemView {
                id("coupon")
                title("\u4ee3\u91d1\u5238")
                icon(2131231774)
                hasNew(newCouponState.hasNew)
                bottomMargin(DimenUtils.dpToPx(10f))
                onClick {
                    val currentContext = context
                    if (currentContext != null && !UserLogic.isLogin()) {
                        UserLogic.loginAction().invoke(currentContext)
                        return@onClick
                    }
                    startActivity<CouponActivity>()
                }
            }
            miscItemView {
                id("feedback")
                title("\u95ee\u9898\u53cd\u9988")
                icon(2131231779)
                onClick {
                    startActivity<FeedbackSubmitActivity>()
                }
            }
            miscItemView {
                id("customer service")
                title("\u5728\u7ebf\u5ba2\u670d")
                icon(2131231775)
                // The unread count is read only at build time, so the badge changes only when the
                // list is rebuilt. Logged-out users always see 0.
                badgeCount(if (UserLogic.isLogin()) CustomerService.unreadCount(context) else 0)
                onClick {
                    // Does nothing if the fragment has no context.
                    context?.let { CustomerService.open(it) }
                }
            }
            miscItemView {
                id("setting")
                title("\u8bbe\u7f6e")
                icon(2131231782)
                hasNew(upgrade.hasNewVersion)
                bottomMargin(DimenUtils.dpToPx(40f))
                onClick {
                    startActivity<SettingActivity>()
                }
            }
            // Extra tool rows are added only when AppEnv reports a debug build.
            if (AppEnv.isDebug()) {
                miscItemView {
                    id("debug x5")
                    title("debug x5")
                    onClick {
                        // Creates the fragment by reflection, which needs a public no-argument
                        // constructor, then attaches the web arguments as a parcelable.
                        val fragment = WebAppFragment::class.java.newInstance()
                                .withParcelableArgs(WebArgs("http://debugtbs.qq.com", "debug x5"))
                        this@HomeMiscFragment.startFragment(fragment)
                    }
                }
                miscItemView {
                    id("debugLive")
                    title("debugLive")
                    onClick {
                        // Both debug rows open the same dialog class, and the "type" pair of 0 or
                        // 1 tells them apart.
                        DialogHelper.show(this@HomeMiscFragment, ChangeRoomidDialog::class.java, Pair("type", 0))
                    }
                }
                miscItemView {
                    id("debugReplay")
                    title("debugReplay")
                    onClick {
                        DialogHelper.show(this@HomeMiscFragment, ChangeRoomidDialog::class.java, Pair("type", 1))
                    }
                }
            }
        }

    }

    /**
     * Points are fetched only for a logged-in user. The show-info and referral models are
     * refreshed in every case.
     */
    override fun refreshData() {
        if (UserLogic.isLogin()) {
            pointViewModel.refreshPoints()
        }
        showInfoViewModel.refresh()
        referralViewModel.refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Leaves a gap below the first item of the list.
    class FirstItemSpacingDecoration internal constructor() : RecyclerView.ItemDecoration() {
        /**
         * super leaves outRect at zero, so every item except the first keeps no extra offset.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Views whose adapter position is unknown, such as rows being removed, return
            // NO_POSITION (-1) and get no gap.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.set(0, 0, 0, DimenUtils.dpToPx(10f))
            }
        }
    }
}
