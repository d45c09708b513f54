/*
 * Builds the home mission screen from five view models and the shared user session. invalidate
 * picks one screen state in a fixed order: login prompt, upgrade prompt, failure or empty prompt,
 * or the mission list. For the list it asks the Epoxy controller to rebuild, and buildModels turns
 * each mission into a regular item or a parent/math live item. Live items count themselves in
 * boundLiveItemCount while bound, which drives the once-a-second rebuild started in onCreate, and
 * they register pending mission ids with the mission view model. refreshAll and pull-to-refresh
 * both reload the same view models, and view lookups go through a cache that onDestroyView clears.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.zebramath.base.BaseEpoxyController
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.curriculum.fragment.CurriculumFragment
import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.mission.view.MissionEmptyView
import com.vallenix.android.zebramath.mission.viewmodel.LockedMissionState
import com.vallenix.android.zebramath.mission.viewmodel.LockedMissionViewModel
import com.vallenix.android.zebramath.mission.viewmodel.MissionState
import com.vallenix.android.zebramath.mission.viewmodel.MissionViewModel
import com.vallenix.android.zebramath.mission.viewmodel.NoticeState
import com.vallenix.android.zebramath.mission.viewmodel.NoticeViewModel
import com.vallenix.android.zebramath.mission.viewmodel.RemarkState
import com.vallenix.android.zebramath.mission.viewmodel.RemarkViewModel
import com.vallenix.android.zebramath.mission.viewmodel.ShareActivityViewModel
import com.vallenix.android.zebramath.ui.PullToRefreshHeader
import com.vallenix.android.zebramath.user.viewmodel.UserState
import com.vallenix.android.zebramath.view.FailView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.dimen
import unnamed.Analytics
import unnamed.TvLiveRouter
import unnamed.ClickGuard
import unnamed.DateUtils2
import unnamed.TaskRouter
import unnamed.FragmentUtils
import unnamed.H5Navigator
import unnamed.formatDate
import unnamed.NetworkStore
import unnamed.R
import unnamed.CourseRouter
import unnamed.EpisodeRouter
import unnamed.RefreshSignal
import unnamed.ThemeOwner
import unnamed.TimeFormatter
import unnamed.UserSession
import unnamed.missionItem
import unnamed.observeChanges
import unnamed.parentLiveMissionItem
import unnamed.tvLiveMissionItem

class HomeMissionFragment : BaseFragment(), ThemeOwner {

    /**
     * Activity-scoped, so this mission state is shared with other fragments of the same activity;
     * missionViewModel exposes the same instance to code elsewhere in the module.
     */
    private val viewModel: MissionViewModel by activityViewModel()
    internal val missionViewModel: MissionViewModel get() = viewModel
    /**
     * The remark model is also activity-scoped, while the share, notice and locked-mission models
     * below live only as long as this fragment.
     */
    private val remarkViewModel: RemarkViewModel by activityViewModel()
    private val shareActivityViewModel: ShareActivityViewModel by fragmentViewModel()
    private val noticeViewModel: NoticeViewModel by fragmentViewModel()
    private val lockedMissionViewModel: LockedMissionViewModel by fragmentViewModel()

    /**
     * Created lazily on first use; every requestModelBuild calls buildModels, which reads the
     * current view model states, so the list always reflects the latest state.
     */
    private val epoxyController: BaseEpoxyController by lazy { BaseEpoxyController { buildModels(this) } }

    /**
     * Raised in onBind and lowered in onUnbind of both live item kinds, so it is above zero only
     * while at least one live item is attached to the list.
     */
    private var boundLiveItemCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscriptions are set up before the timer loop starts, so state changes trigger
        // invalidate from the start.
        initViewModels()

        // While live items are on screen, rebuild the list every second so their countdowns stay current
        launch {
            // The loop has no exit of its own; delay is where it stops once the coroutine scope
            // used by launch is cancelled.
            while (true) {
                delay(1_000)
                if (boundLiveItemCount > 0) {
                    // A rebuild re-reads the current time in the live item builders, which is what
                    // moves their countdown text forward.
                    epoxyController.requestModelBuild()
                }
            }
        }
        // A signal on RefreshSignal reloads every source, but refreshAll does nothing when no user
        // is present.
        RefreshSignal.observeChanges(this) {
            refreshAll()
        }
    }

    private fun initViewModels() {
        // Any change to the user state re-runs invalidate, so the screen can switch into or out of
        // the login prompt.
        UserSession.viewModel.subscribe { postInvalidate() }
        // A change in the login flag reloads all data, for example right after the user logs in.
        UserSession.viewModel.selectSubscribe(UserState::isUserLogin, true) { refreshAll() }
        viewModel.selectSubscribe(MissionState::missions, true) { }
        viewModel.selectSubscribe(MissionState::loadingFirstPage, true) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The offset listener attached below allows pull-to-refresh only when the app bar is fully
        // expanded (offset 0) and a user exists, and shows the title bar only once the bar has
        // scrolled at least the dimension resource's height; attaching it inside post defers the
        // work until the view has been laid out.
        super.onViewCreated(view, savedInstanceState)

        (findCachedViewById(R.id.appBarLayout) as AppBarLayout).post {
            (findCachedViewById(R.id.appBarLayout) as AppBarLayout?)?.addOnOffsetChangedListener(
                    AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                        val enabled = verticalOffset == 0 && UserSession.hasUser()

                        (findCachedViewById(R.id.recyclerView) as IRecyclerView).setRefreshEnabled(enabled)
                        (findCachedViewById(R.id.titleBarContainer) as RelativeLayout).visibility =
                                if (-verticalOffset < requireActivity().dimen(2131165541)) View.GONE else View.VISIBLE
                    })
        }

        (findCachedViewById(R.id.topCurriculumIv) as ImageView).setOnClickListener {
            (findCachedViewById(R.id.curriculumTv) as TextView).callOnClick()
        }
        (findCachedViewById(R.id.curriculumTv) as TextView).setOnClickListener {
            // Repeated fast taps are dropped, so the curriculum screen is not opened twice.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            FragmentUtils.showFragment(this, CurriculumFragment())
            // Logged only after the fragment has been shown, so taps that the guard dropped are
            // not counted.
            Analytics.logClick("/click/MathMissionList/outlineButton")
        }

        (findCachedViewById(R.id.topActivityIv) as ImageView).setOnClickListener {
            (findCachedViewById(R.id.shareActivityTv) as TextView).callOnClick()
        }
        (findCachedViewById(R.id.shareActivityTv) as TextView).setOnClickListener {
            // Same tap guard as the curriculum button.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            withState(shareActivityViewModel) { }
        }

        (findCachedViewById(R.id.recyclerView) as IRecyclerView).apply {
            // The icon buttons above forward to their text views with callOnClick, so each pair
            // shares one guard and one handler.
            layoutManager = LinearLayoutManager(requireContext())
            setRefreshHeaderView(PullToRefreshHeader(requireContext(), 2131100213))
            // Pull-to-refresh reloads the same sources as refreshAll but calls refresh on the
            // mission model instead of fetchNextPage and does not check for a user; the offset
            // listener already disables the gesture when no user exists.
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    viewModel.refresh()
                    noticeViewModel.refresh()
                    remarkViewModel.getRemarks()
                    lockedMissionViewModel.refresh()
                    shareActivityViewModel.refreshIfNeed()
                }
            })
            // The Epoxy controller's adapter backs the list, so each requestModelBuild updates the
            // rows in place instead of resetting the adapter.
            setIAdapter(epoxyController.adapter)
            addItemDecoration(object : RecyclerView.ItemDecoration() {})
        }
    }

    /**
     * The checks run in priority order. Example: the user is logged in, no upgrade is needed,
     * missions are empty and the request is Loading; the empty-list branch is skipped and
     * showMissionsView runs with the refresh spinner on.
     */
    override fun invalidate() {
        withState(viewModel, UserSession.viewModel, noticeViewModel, remarkViewModel, lockedMissionViewModel) { state: MissionState, userState: UserState, noticeState: NoticeState, remarkState: RemarkState, lockedMissionState: LockedMissionState ->
            if (!userState.isUserLogin) {
                showNotLoginView()
                return@withState
            }

            // An upgrade requirement hides the list even when missions were loaded.
            if (state.needUpgradeClient) {
                showUpgradeView()
                return@withState
            }

            // Notices alone are enough to keep the list view, even with zero missions.
            if (state.missions.isEmpty()
                    && state.request !is Loading<*>
                    && noticeState.noticeList.isEmpty()) {
                val request = state.request
                if (request is Fail<*>) {
                    showFailView()
                    return@withState
                }

                if (request is Success<*>) {
                    showEmptyView()
                }
                // Reached when the request is neither Fail nor Success (for example not yet
                // started); the current views are left as they are.
                return@withState
            }

            showMissionsView(state)
        }
    }

    /**
     * The empty view doubles as the login prompt; the list, the failure view and all four header
     * shortcuts are hidden first.
     */
    private fun showNotLoginView() {
        (findCachedViewById(R.id.recyclerView) as IRecyclerView).visibility = View.GONE
        (findCachedViewById(R.id.failView) as FailView).visibility = View.GONE

        (findCachedViewById(R.id.curriculumTv) as TextView).visibility = View.GONE
        (findCachedViewById(R.id.topCurriculumIv) as ImageView).visibility = View.GONE
        (findCachedViewById(R.id.topActivityIv) as ImageView).visibility = View.GONE
        (findCachedViewById(R.id.shareActivityTv) as TextView).visibility = View.GONE

        (findCachedViewById(R.id.emptyView) as MissionEmptyView).apply {
            visibility = View.VISIBLE
            setActionText("登录/注册")
            setInfoText("立即登录，开始你的学习")
            // The tap is handled by ShowNotLoginAction, which is given this fragment.
            setOnClick(ShowNotLoginAction(this))
        }
    }

    /**
     * Uses the same layout as the login prompt, with upgrade text in place of the login text.
     */
    private fun showUpgradeView() {
        (findCachedViewById(R.id.recyclerView) as IRecyclerView).visibility = View.GONE
        (findCachedViewById(R.id.failView) as FailView).visibility = View.GONE

        (findCachedViewById(R.id.curriculumTv) as TextView).visibility = View.GONE
        (findCachedViewById(R.id.topCurriculumIv) as ImageView).visibility = View.GONE
        (findCachedViewById(R.id.topActivityIv) as ImageView).visibility = View.GONE
        (findCachedViewById(R.id.shareActivityTv) as TextView).visibility = View.GONE

        (findCachedViewById(R.id.emptyView) as MissionEmptyView).apply {
            visibility = View.VISIBLE
            setActionText("立即升级")
            setInfoText("课程相关功能进行了更新\n请升级后使用!")
            // The action runs inside a coroutine from launch, so showUpgradeViewAction is free to
            // suspend.
            setOnClick { launch { showUpgradeViewAction() } }
        }
    }

    /**
     * Shows the list and sets the header shortcuts: the curriculum text appears only when missions
     * exist, the share text only when the share activity is available, and each top icon copies
     * the visibility of its text view.
     */
    private fun showMissionsView(state: MissionState) {
        (findCachedViewById(R.id.emptyView) as MissionEmptyView).visibility = View.GONE
        (findCachedViewById(R.id.failView) as FailView).visibility = View.GONE

        (findCachedViewById(R.id.curriculumTv) as TextView).visibility = if (!state.missions.isEmpty()) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.topCurriculumIv) as ImageView).visibility =
                if ((findCachedViewById(R.id.curriculumTv) as TextView).visibility == View.VISIBLE) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.shareActivityTv) as TextView).visibility =
                if (withState(shareActivityViewModel) { it.isActivityAvailable }) View.VISIBLE else View.GONE
        (findCachedViewById(R.id.topActivityIv) as ImageView).visibility =
                if ((findCachedViewById(R.id.shareActivityTv) as TextView).visibility == View.VISIBLE) View.VISIBLE else View.GONE

        (findCachedViewById(R.id.recyclerView) as IRecyclerView).visibility = View.VISIBLE
        (findCachedViewById(R.id.recyclerView) as IRecyclerView).setRefreshing(state.loadingFirstPage)

        // Every invalidate that reaches this point rebuilds the list, so changes to notices,
        // remarks or locked missions show up too.
        epoxyController.requestModelBuild()
    }

    /**
     * Shown only after a successful request returned no missions and no notices.
     */
    private fun showEmptyView() {
        (findCachedViewById(R.id.recyclerView) as IRecyclerView).visibility = View.GONE
        (findCachedViewById(R.id.failView) as FailView).visibility = View.GONE

        (findCachedViewById(R.id.curriculumTv) as TextView).visibility = View.GONE
        (findCachedViewById(R.id.topCurriculumIv) as ImageView).visibility = View.GONE
        (findCachedViewById(R.id.topActivityIv) as ImageView).visibility = View.GONE
        (findCachedViewById(R.id.shareActivityTv) as TextView).visibility = View.GONE

        (findCachedViewById(R.id.emptyView) as MissionEmptyView).apply {
            visibility = View.VISIBLE
            setActionText("购买课程")
            setInfoText("您还没有购买课程")
            setOnClick(ShowEmptyViewAction(this))
        }
    }

    /**
     * Leaves the header shortcuts as they were, unlike the other prompt views, which hide them.
     */
    private fun showFailView() {
        (findCachedViewById(R.id.recyclerView) as IRecyclerView).visibility = View.GONE
        (findCachedViewById(R.id.emptyView) as MissionEmptyView).visibility = View.GONE

        (findCachedViewById(R.id.failView) as FailView).visibility = View.VISIBLE
        (findCachedViewById(R.id.failView) as FailView).setOnClick(ShowFailViewAction(this))
    }

    /**
     * All four states are read, but only the mission list drives the models, in list order.
     * TYPE_PARENT_LIVE and type 11 become live items; every other type, including TYPE_TV_LIVE,
     * becomes a regular mission item.
     */
    private fun buildModels(controller: EpoxyController) {
        withState(noticeViewModel, remarkViewModel, lockedMissionViewModel, viewModel) { _, _, _, state ->
            state.missions.forEach { mission ->
                when (mission.type) {
                    Mission.TYPE_PARENT_LIVE, 11 -> parentOrMathLiveMissionItem(controller, state, mission)
                    else -> missionItem(controller, state, mission)
                }
            }
        }
    }

    /**
     * locked and lockDesc default to an unlocked item. A locked item never shows the new badge,
     * and when the locked-mission dialog type is NEW_PAY or CONTINUE_PAY it shows the fixed
     * upcoming text instead of the mission date.
     */
    private fun missionItem(controller: EpoxyController, state: MissionState, mission: Mission, locked: Boolean = false, lockDesc: String? = null) {
        controller.missionItem {
            // The current time comes from NetworkStore and is converted by DateUtils2 to a date
            // integer, which is compared with mission.date to decide isNew.
            val today = DateUtils2.toDateInt(NetworkStore.getInstance().currentTime())
            id(mission.id)
            mission(mission)
            val lockedMission = withState(lockedMissionViewModel, LockedMissionOfMissionItem)
            timeDesc(if (locked && (lockedMission?.dialogType == "NEW_PAY" || lockedMission?.dialogType == "CONTINUE_PAY")) "即将开始" else mission.date.formatDate())
            isNew(!locked && mission.date == today && !state.visitedMissionIds.contains(mission.id))
            locked(locked)
            lockDesc(lockDesc)
            onClick {
                // The mission is marked visited before the locked check, so even a locked tap
                // clears its new badge on the next build.
                viewModel.markVisited(mission.id)
                if (locked) {
                    handleLockedMission()
                    return@onClick
                }
                handleMissionClick(mission)
            }
            // Runs on every bind, so scrolling a locked item back into view logs the shown event
            // again.
            onBind { _, _, _ ->
                    if (locked) {
                        lockedMissionShownFrog()
                    }
            }
        }
    }

    /**
     * Builds a live item whose text counts down during the five minutes before start. Example: the
     * start is T and now is T-120000; since T-300000 <= now <= T, the text ends with the formatted
     * 120000 ms. At T-400000 or T+1 it falls back to liveStatusDesc.
     */
    private fun tvLiveMissionItem(controller: EpoxyController, state: MissionState, mission: Mission, locked: Boolean = false, lockDesc: String? = null) {
        controller.tvLiveMissionItem {
            val today = DateUtils2.toDateInt(NetworkStore.getInstance().currentTime())
            id(mission.id)
            mission(mission)
            val desc = if (mission.liveStatus == 1) {
                val liveStartTime = mission.liveStartTime
                val current = now
                // Both ends of the window are inclusive, and only liveStatus 1 gets the countdown.
                if (liveStartTime - 300000L <= current && liveStartTime >= current) {
                    "距离直播开始 还剩" + TimeFormatter.formatMinutesSeconds(liveStartTime - now)
                } else {
                    mission.liveStatusDesc
                }
            } else {
                mission.liveStatusDesc
            }
            desc(desc)
            isNew(!locked && mission.date == today && !state.visitedMissionIds.contains(mission.id))
            locked(locked)
            lockDesc(lockDesc)
            onClick {
                viewModel.markVisited(mission.id)
                if (locked) {
                    handleLockedMission()
                    return@onClick
                }
                handleMissionClick(mission)
            }
            // Besides counting the bound item, statuses 4 and 5 take the mission id out of the
            // pending set and every other status adds it, each time the item is bound.
            onBind { model, _, _ ->
                    val item = model
                    boundLiveItemCount += 1
                    when (item.mission().liveStatus) {
                        4, 5 -> viewModel.removePendingMissionId(item.mission().id)
                        else -> viewModel.addPendingMissionId(item.mission().id)
                    }
                    if (locked) {
                        lockedMissionShownFrog()
                    }
            }
            // Unbinding always lowers the count and removes the pending id, whatever the status.
            onUnbind { model, _ ->
                    val item = model
                    boundLiveItemCount -= 1
                    viewModel.removePendingMissionId(item.mission().id)
            }
        }
    }

    /**
     * Statuses 3 and 4 never get a countdown; for every other status the countdown appears inside
     * the same five-minute window as the TV live item.
     */
    private fun parentOrMathLiveMissionItem(controller: EpoxyController, state: MissionState, mission: Mission) {
        controller.parentLiveMissionItem {
            val today = DateUtils2.toDateInt(NetworkStore.getInstance().currentTime())
            id(mission.id)
            mission(mission)
            liveStatus(mission.liveStatus)
            var desc: String? = null
            if (mission.liveStatus != 3 && mission.liveStatus != 4) {
                val liveStartTime = mission.liveStartTime
                val current = now
                if (liveStartTime - 300000L <= current && liveStartTime >= current) {
                    desc = "距离上课 " + TimeFormatter.formatMinutesSeconds(liveStartTime - now)
                }
            }
            // Falls back to liveStatusDesc and then to an empty string, so the text is never null.
            desc(desc ?: mission.liveStatusDesc ?: "")
            // Color choice. Statuses 3 and 4 get their own color. Otherwise the second resource is
            // used inside the window, for status 2, or for status 1 once start has passed.
            // Example: status 1 with now at T+1000 uses the second resource; status 0 with now at
            // T-600000 uses the first.
            val color = if (mission.liveStatus != 4 && mission.liveStatus != 3) {
                val nearStart = mission.liveStartTime - 300000L
                val liveStartTime = mission.liveStartTime
                val current = now
                if ((nearStart > current || liveStartTime < current) && mission.liveStatus != 2
                        && (now <= mission.liveStartTime || mission.liveStatus != 1)) 2131100210 else 2131100221
            } else {
                2131100211
            }
            descColorRes(color)
            // Unlike the other builders, there is no locked flag here, so only the date and the
            // visited set decide the badge.
            isNew(mission.date == today && !state.visitedMissionIds.contains(mission.id))
            // The tap is handled by ParentOrMathLiveMissionClick, which is given this fragment,
            // the mission and the state as it was when the model was built.
            onClick(ParentOrMathLiveMissionClick(this@HomeMissionFragment, mission, state))
            // Unlike the TV live item, every bind adds the pending id whatever the status.
            onBind { _, _, _ ->
                    boundLiveItemCount += 1
                    viewModel.addPendingMissionId(mission.id)
            }
            onUnbind { _, _ ->
                    boundLiveItemCount -= 1
                    viewModel.removePendingMissionId(mission.id)
            }
        }
    }

    /**
     * A locked tap only logs the click event; the locked-mission state is read inside
     * lockedMissionClickFrog.
     */
    private fun handleLockedMission() = withState(lockedMissionViewModel) {
        lockedMissionClickFrog()
    }

    /**
     * Routing needs a context for most types; when context is null, routing is skipped but the
     * analytics events are still logged.
     */
    internal fun handleMissionClick(mission: Mission) {
        when (mission.type) {
            Mission.TYPE_PARENT_LIVE -> {
                context?.let {
                    CourseRouter.open(it, mission.id)
                }
                // roomStatus reports 5 instead of 1 inside the five-minute pre-start window, so
                // the logged status can differ from mission.liveStatus.
                Analytics.logClick("/click/MathMissionList/ParentClassMissionCard", "missionid" to mission.id, "roomstatus" to roomStatus(mission))
            }
            11 -> {
                context?.let {
                    EpisodeRouter.open(it, mission.id)
                }

                Analytics.logClick("/click/MathMissionList/LiveClassMissionCard", "missionid" to mission.id, "roomstatus" to roomStatus(mission))
            }
            Mission.TYPE_EPISODE -> {
                // TaskRouter is given the fragment itself rather than a context, along with both
                // mission ids.
                TaskRouter.open(this, mission.id, mission.rawMissionId, false)
            }
            Mission.TYPE_TV_LIVE -> {
                context?.let {
                    TvLiveRouter.open(it, mission.id)
                }
            }
            Mission.TYPE_H5 -> {
                mission.h5Url?.let {
                    val supportFragmentManager: FragmentManager? = activity?.supportFragmentManager
                    // This return leaves the whole method, so the final missionCard event is not
                    // logged; the page opens only when the back stack is empty, and a null h5Url
                    // skips it too.
                    if (supportFragmentManager != null && supportFragmentManager.backStackEntryCount > 0) {
                        return
                    }
                    H5Navigator.open(it)
                }
            }
            else -> {
            }
        }
        // Logged for every type that reaches this point, including types with no route.
        Analytics.logClick("/click/MathMissionList/missionCard", "missionid" to mission.id)
    }

    /**
     * The content id is sent only when origMissionType is 9, otherwise 0. Dialog types other than
     * the three listed, or a null type, log nothing, and INFO sends the semester id instead.
     */
    private fun lockedMissionShownFrog() {
        val lockedMission = withState(lockedMissionViewModel, LockedMissionOfShownFrog)
        if (lockedMission == null) {
            return
        }
        val contentId = (lockedMission.origMissionType == 9).takeIf { it }?.let {
            lockedMission.contentId
        } ?: 0
        lockedMission.dialogType?.let {
            when (it) {
                "CONTINUE_PAY" -> Analytics.logClick("/event/MissionList/showMissionLockRemaining", "episodeId" to contentId)
                "NEW_PAY" -> Analytics.logClick("/event/MissionList/showMissionLockPurchase", "episodeId" to contentId)
                "INFO" -> Analytics.logClick("/event/MissionList/showMissionLockLesson", "semesterId" to lockedMission.semesterId)
            }
        }
    }

    /**
     * Same selection rules as lockedMissionShownFrog, but logged under the click event paths.
     */
    private fun lockedMissionClickFrog() {
        val lockedMission = withState(lockedMissionViewModel, LockedMissionOfClickFrog)
        if (lockedMission == null) {
            return
        }
        val contentId = (lockedMission.origMissionType == 9).takeIf { it }?.let {
            lockedMission.contentId
        } ?: 0
        lockedMission.dialogType?.let {
            when (it) {
                "CONTINUE_PAY" -> Analytics.logClick("/click/MissionList/missionLockRemaining", "episodeId" to contentId)
                "NEW_PAY" -> Analytics.logClick("/click/MissionList/missionLockPurchase", "episodeId" to contentId)
                "INFO" -> Analytics.logClick("/click/MissionList/missionLockLesson", "semesterId" to lockedMission.semesterId)
            }
        }
    }

    /**
     * fetchNextPage on the mission model replaces the plain refresh used by pull-to-refresh;
     * nothing reloads without a user.
     */
    override fun refreshAll() {
        if (UserSession.hasUser()) {
            viewModel.fetchNextPage(true, true)
            shareActivityViewModel.refreshIfNeed()
            noticeViewModel.refresh()
            remarkViewModel.getRemarks()
            lockedMissionViewModel.refresh()
        }
    }

    /**
     * The cache holds views of the current view hierarchy only; it is created on first lookup and
     * cleared in onDestroyView.
     */
    private var findViewCache: HashMap<Int, View?>? = null

    /**
     * A null result is stored but retried on the next call, because only non-null entries count as
     * cached.
     */
    fun findCachedViewById(id: Int): View? {
        val viewCache = findViewCache ?: HashMap<Int, View?>().also { findViewCache = it }
        var value = viewCache[id]
        if (value == null) {
            // Before the view exists, or after it is destroyed, this returns null and adds no
            // entry.
            val rootView = view ?: return null
            value = rootView.findViewById<View>(id)
            viewCache[id] = value
        }
        return value
    }

    override fun getLayoutId(): Int {
        // The layout resource this fragment inflates.
        return 2131558492
    }

    fun clearFindViewByIdCache() {
        findViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super ensures that views from the destroyed hierarchy are not returned
        // once a new view is created.
        clearFindViewByIdCache()
    }

    companion object {
        /**
         * Every read asks NetworkStore again, so two reads in one expression can differ by a few
         * milliseconds.
         */
        private val now: Long
            get() = NetworkStore.getInstance().currentTime()

        // A live mission that starts within the next five minutes is reported as status 5
        private fun roomStatus(mission: Mission): Int {
            // Only status 1 is converted. Example: start T and now T-200000 gives 5, now T-400000
            // gives 1, and now T+1 gives 1.
            if (mission.liveStatus == 1) {
                val nearStart = mission.liveStartTime - 300000L
                val liveStartTime = mission.liveStartTime
                val current = now
                if (nearStart <= current && liveStartTime >= current) {
                    return 5
                }
            }
            return mission.liveStatus
        }
    }

}
