/*
 * Drives the logged-in home mission list: a pull-to-refresh list of notices, an optional locked
 * mission card, mission cards and a paging footer, plus header shortcuts to curriculum and a share
 * activity. Several MvRx view models feed it: mission, notice, locked-mission, share-activity and
 * the shared user session. Every user state change reaches invalidate, which picks one of four
 * screens: upgrade prompt, failure, purchase prompt or login prompt, otherwise the list. The list
 * itself is rebuilt by an Epoxy controller whose build callback reads the current notice, mission
 * and locked-mission state. Live cards count themselves in liveItemCount while bound, and a
 * once-a-second loop rebuilds the list so their countdown text stays current.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.zebramath.base.BaseEpoxyController
import com.vallenix.android.zebramath.fragment.HomeFragment
import com.vallenix.android.zebramath.mission.data.Mission
import com.vallenix.android.zebramath.mission.fragment.LockedMissionClickHandler
import com.vallenix.android.zebramath.mission.fragment.LockedMissionOfClickFrog
import com.vallenix.android.zebramath.mission.viewmodel.LockedMissionViewModel
import com.vallenix.android.zebramath.mission.viewmodel.MissionState
import com.vallenix.android.zebramath.mission.viewmodel.MissionViewModel
import com.vallenix.android.zebramath.mission.viewmodel.NoticeState
import com.vallenix.android.zebramath.mission.viewmodel.NoticeViewModel
import com.vallenix.android.zebramath.mission.viewmodel.ShareActivityViewModel
import com.vallenix.android.zebramath.ui.PullToRefreshHeader
import com.vallenix.android.zebramath.user.viewmodel.UserState
import kotlinx.android.synthetic.main.fragment_home_mission.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.dimen

class HomeMissionFragment : BaseFragment3(), ThemeOwner {
    private val viewModel: MissionViewModel by activityViewModel()
    private val shareActivityViewModel: ShareActivityViewModel by fragmentViewModel()
    private val noticeViewModel: NoticeViewModel by fragmentViewModel()
    private val lockedMissionViewModel: LockedMissionViewModel by fragmentViewModel()
    /**
     * Lazy so the controller exists only once first used from onViewCreated or the refresh loop;
     * its build callback routes back into buildModels with the controller as receiver.
     */
    private val epoxyController: BaseEpoxyController by lazy {
        BaseEpoxyController { this@HomeMissionFragment.buildModels(this) }
    }

    // live cards currently bound; while any are, the list is rebuilt every second
    private var liveItemCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any user state change reaches invalidate, not only login changes, so the screen choice
        // follows the session as well as the mission state.
        UserSession.viewModel.subscribe {
            postInvalidate()
        }

        // On login the mission list is reloaded from the server, from the local cache and with
        // visited ids; on logout both the view model and the mission cache are emptied so the next
        // user sees nothing stale.
        UserSession.viewModel.selectSubscribe(UserState::isUserLogin, true) {
            if (it) {
                viewModel.refresh()
                viewModel.loadVisitedMissionIds()
                viewModel.loadCachedMissions()
            } else {
                viewModel.clearMissions()
                MissionCache.clear()
            }
        }

        // Both the cached load and the network load report failures with the same toast; the
        // screen choice on failure is left to invalidate.
        viewModel.asyncSubscribe(MissionState::cacheRequest, true, onFail = {
            NetworkErrorToast.showDefaultNetworkError()
        })
        viewModel.asyncSubscribe(MissionState::request, true, onFail = {
            NetworkErrorToast.showDefaultNetworkError()
        })

        // Waits one second, then checks every second; rebuilding only when a live card is bound
        // keeps the countdown text ticking without constant rebuilds for a list that has none.
        launch {
            delay(1000)
            while (true) {
                if (liveItemCount > 0) {
                    epoxyController.requestModelBuild()
                }
                delay(1000)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering inside post defers it until the app bar has been laid out.
        appBarLayout.post{
            // The offset is 0 when the bar is fully expanded and negative as it collapses, so
            // pull-to-refresh is allowed only at the very top and only with a signed-in user.
            appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
                recyclerView.setRefreshEnabled(
                    (i == 0 && UserSession.hasUser())
                )
                // The title bar appears once the bar has scrolled by at least the title bar height
                // in pixels; with a height of 48 px, an offset of -30 keeps it hidden and -60
                // shows it.
                titleBarContainer.visibility = if (-i < requireActivity().dimen(R.dimen.title_bar_height)) {
                    View.GONE
                }else{
                    View.VISIBLE
                }
            })
        }
        // The icon forwards to the text's listener so both share one click throttle and one
        // action.
        topCurriculumIv.setOnClickListener {
            curriculumTv.callOnClick()
        }

        curriculumTv.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            replaceFragment(CurriculumFragment())
        }
        topActivityIv.setOnClickListener {
            shareActivityTv.callOnClick()
        }
        shareActivityTv.setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            // Routes only when the current share activity has a non-empty link; a null link or an
            // empty string does nothing.
            withState(shareActivityViewModel) {
                val url = it.shareActivityLink?.linkUrl
                if (url?.isNotEmpty() == true) {
                    ActivityRouter.routeNative(url)
                }
            }
        }

        recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        recyclerView.setRefreshHeaderView(PullToRefreshHeader(requireContext(), R.color.colorWhite))
        // A pull refresh reloads missions, notices and the locked mission but not the share
        // activity, unlike refreshAll.
        recyclerView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                viewModel.refresh()
                noticeViewModel.refresh()
                lockedMissionViewModel.refresh()
            }
        })
        recyclerView.iAdapter = epoxyController.adapter
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the first adapter position gets a 16dp top gap; every other item keeps the
                // offsets the base class returns.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = DimenUtil.dpToPx(16f)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        if (UserSession.hasUser()) {
            // 刷新公告信息
            noticeViewModel.refresh()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_mission
    }

    override fun invalidate() {

        // Reads the three states together so the decision below sees one consistent snapshot.
        withState(
            viewModel,
            UserSession.viewModel,
            noticeViewModel) { missionState, userState, noticeState ->
          if (userState.isUserLogin) {
              // An upgrade requirement wins over every other state for a signed-in user.
              if (missionState.needUpgradeClient) {
                  showUpgradeView()
                  return@withState
              }
              // While a request is loading, an empty list still goes to updateMissionList, which
              // then shows the refresh indicator. Otherwise, an empty list with no notices picks a
              // status screen. With notices present, the list is shown even though it holds no
              // missions.
              if (missionState.missions.isEmpty() && missionState.request !is Loading){
                  val noticeList = noticeState.noticeList
                  if (noticeList.isEmpty()) {
                      // An uninitialized request matches neither Fail nor Success. It returns
                      // without changing any view, so whatever was visible stays.
                      val request = missionState.request
                      // nothing to list: a failed request shows the fail view, a finished one the purchase prompt
                      when (request) {
                          is Fail -> showFailView()
                          is Success -> showPurchaseView()
                          else -> {}
                      }
                      return@withState
                  }
              }
              updateMissionList(missionState)
          }else {
              showLoginView()
          }
        }
    }

    /**
     * Does the same work as a pull refresh through fetchNextPage with refresh set, and also asks
     * the share activity to reload if it needs to; nothing happens without a signed-in user.
     */
    override fun refreshAll() {
        if (UserSession.hasUser()) {
            viewModel.fetchNextPage(refresh = true)
            shareActivityViewModel.refreshIfNeed()
            noticeViewModel.refresh()
            lockedMissionViewModel.refresh()
        }
    }

    /**
     * Hides the list, the failure view and all four header shortcuts so only the upgrade prompt
     * remains.
     */
    private fun showUpgradeView() {
        recyclerView.visibility = View.GONE
        failView.visibility = View.GONE
        curriculumTv.visibility = View.GONE
        topCurriculumIv.visibility = View.GONE
        topActivityIv.visibility = View.GONE
        shareActivityTv.visibility = View.GONE
        emptyView.apply {
            visibility = View.VISIBLE
            setActionText("立即升级")
            setInfoText("课程相关功能进行了更新\n请升级后使用!")
            setOnClick {
                // go to upgrade
                launch(lifecycleAwareDispatcher) {
                    DialogHolder(this@HomeMissionFragment, LoadingDialogFragment::class.java).use {
                        withContext(Dispatchers.IO) {
                            UpgradeManager.checkUpdateNow()
                        }
                        UpgradeManager.showUpgradeDialog()
                    }
                }
            }
        }
    }

    /**
     * Hides only the list and the empty view; the header shortcuts keep whatever visibility they
     * had.
     */
    private fun showFailView() {
        recyclerView.visibility = View.GONE
        emptyView.visibility = View.GONE
        failView.apply {
            visibility = View.VISIBLE
            setOnClick {
                // A retry only reloads; invalidate picks the next screen from the resulting
                // request state.
                viewModel.refresh()
            }
        }
    }

    /**
     * Same hiding as the upgrade screen; the action opens the lesson tab of the home screen when
     * the fragment still has a context.
     */
    private fun showPurchaseView() {
        recyclerView.visibility = View.GONE
        failView.visibility = View.GONE
        curriculumTv.visibility = View.GONE
        topCurriculumIv.visibility = View.GONE
        topActivityIv.visibility = View.GONE
        shareActivityTv.visibility = View.GONE
        emptyView.apply {
            visibility = View.VISIBLE
            setActionText("购买课程")
            setInfoText("您还没有购买课程")
            setOnClick {
                context?.startHomeTab(HomeFragment.Tab.LESSON)
            }
        }
    }

    private fun updateMissionList(state: MissionState) {
        emptyView.visibility = View.GONE
        failView.visibility = View.GONE
        // The curriculum shortcut shows only when at least one mission is loaded, so a list made
        // only of notices hides it.
        curriculumTv.visibility =
            if (state.missions.isEmpty()) { View.GONE } else { View.VISIBLE }

        topCurriculumIv.visibility =
            if (curriculumTv.visibility == View.VISIBLE) { View.VISIBLE } else { View.GONE }

        // Shown only while server time lies within the link's open and close times, both ends
        // included, and the link URL is non-empty; a missing link gives false.
        shareActivityTv.visibility = if (withState(shareActivityViewModel) {
            val item = it.shareActivityLink ?: return@withState false
            val now = NetworkStore.getInstance().serverTime
            now in item.openTime..item.closeTime && item.linkUrl.isNullOrEmpty().not()
        }) View.VISIBLE else View.GONE

        topActivityIv.visibility =
            if (shareActivityTv.visibility == View.VISIBLE) {
                View.VISIBLE
            }else{
                View.GONE
            }
        recyclerView.visibility = View.VISIBLE
        // The pull-to-refresh spinner mirrors the first-page load, so a first load started
        // elsewhere also shows it.
        recyclerView.setRefreshing(state.loadingFirstPage)
        // Asks the controller to rebuild, which calls buildModels with the latest state.
        epoxyController.requestModelBuild()

    }

    /**
     * Same hiding as the other prompts; the action opens login when the fragment still has a
     * context.
     */
    private fun showLoginView() {
        recyclerView.visibility = View.GONE
        failView.visibility = View.GONE
        curriculumTv.visibility = View.GONE
        topCurriculumIv.visibility = View.GONE
        topActivityIv.visibility = View.GONE
        shareActivityTv.visibility = View.GONE
        emptyView.apply {
            visibility = View.VISIBLE
            setActionText("登录/注册")
            setInfoText("立即登录，开始你的学习")
            setOnClick {
                context?.startLogin()
            }
        }
    }

    private fun buildModels(controller: EpoxyController) {
        // Takes a fresh snapshot at build time, so the per-second rebuilds pick up state changes
        // as well as the new clock.
        withState(noticeViewModel, viewModel) { noticeState, state ->
            buildModels(controller, state, noticeState)
        }
    }

    private fun buildModels(
        controller: EpoxyController,
        state: MissionState,
        noticeState: NoticeState
    ) {
        // notice
        noticeState.noticeList.forEachIndexed { index, notice ->
            controller.noticeItem {
                // The order of items is notices, then the locked card, then missions, then the
                // footer.
                id("notice ${notice.id}")
                notice(notice)
                onClick {
                    ActivityRouter.routeLink(notice.nativeUrl, notice.webUrl)
                }
                // Only the last notice gets an 11dp bottom margin, separating the notice block
                // from the cards below it.
                if (index == noticeState.noticeList.size - 1) {
                    marginBottom(DimenUtil.dpToPx(11f))
                }
            }
        }
        // the user's next locked mission, dimmed: its tap opens the lock prompt (LockedMissionClickHandler)
        val userMission = withState(lockedMissionViewModel) { it.userMission }
        // Nothing is added when there is no user mission or it cannot be turned into a mission.
        userMission?.asMission()?.let { mission ->
            controller.missionItem {
                // The prefix keeps this card's id apart from an ordinary card of the same mission,
                // which uses the bare mission id.
                id("locked ${mission.id}")
                mission(mission)
                locked(true)
                lockDesc(userMission.mission?.lockedDesc)
                // The tap runs the click handler against the current locked-mission state.
                onClick { withState(lockedMissionViewModel, LockedMissionClickHandler(this@HomeMissionFragment)) }
            }
        }
        // mission type 4: live card, 10: parent live card
        state.missions.forEach { mission ->
            when(mission.type){
                Mission.TYPE_TV_LIVE -> buildLiveMissionCard(controller, state, mission)
                Mission.TYPE_PARENT_LIVE -> buildParentMissionCard(controller, state, mission)
                else -> buildMissionCard(controller, state, mission)
            }
        }

        // Exactly one footer item: an end marker when no more pages remain, otherwise a loader.
        if (state.noMore) {
            controller.noMore {
                id("no more")
            }
        } else {
            controller.missionLoadMore {
                // Tying the id to the mission count makes each longer page a new model. After 20
                // missions the id is loading20 and after the next page loading40, so it binds
                // again and fetches the following page.
                id("loading${state.missions.size}")
                // After a failed request the footer becomes a retry button that fetches only on
                // tap; otherwise binding alone fetches, and the click is cleared.
                retry(state.request is Fail)
                if (state.request is Fail) {
                    onClick {
                        viewModel.fetchNextPage()
                    }
                } else {
                    onClick(null)
                    onBind { _, _, _ ->
                        viewModel.fetchNextPage()
                    }
                }
            }
        }
    }

    private fun buildLiveMissionCard(
        controller: EpoxyController,
        state: MissionState,
        mission: Mission
    ) {
        controller.tvLiveMissionItem {
            id(mission.id)
            mission(mission)
            // This clock reading is used only for the new-today check; the countdown reads the
            // server time again through getServerTime.
            val curTime = NetworkStore.getInstance().serverTime
            desc(
                if (mission.liveStatus == 1) {
                    val liveStartTime = mission.liveStartTime
                    val now = getServerTime()
                    // countdown during the five minutes before the start
                    if (liveStartTime - 300000L <= now && liveStartTime >= now) {
                        "距离直播开始 还剩${TimeFormatter.formatMinutesSeconds(liveStartTime - getServerTime())}"
                    }else{
                        mission.liveStatusDesc
                    }
                }else{
                    mission.liveStatusDesc
                }
            )
            // A card counts as new when its date equals today's date from server time and its id
            // has not been visited.
            isNew(mission.date == DateUtils2.toDateInt(curTime) &&
                    !state.visitedMissionIds.contains(mission.id)
            )
            onClick {
                viewModel.markVisited(mission.id)
                openMission(mission)
            }
            // Each bind adds one to the live counter and each unbind removes one. Statuses 4 and 5
            // drop the mission from the pending set and all others add it, so only cards on screen
            // are ever pending.
            onBind { model, boundView, position ->
                liveItemCount++
                if (model.mission().liveStatus == 4 || model.mission().liveStatus == 5) {
                    viewModel.removePendingMissionId(model.mission().id)
                }else{
                    viewModel.addPendingMissionId(model.mission().id)
                }
            }
            onUnbind { model, boundView ->
                liveItemCount--
                viewModel.removePendingMissionId(model.mission().id)
            }
        }
    }

    private fun buildParentMissionCard(
        controller: EpoxyController,
        state: MissionState,
        mission: Mission
    ) {
        controller.parentLiveMissionItem {
            id(mission.id)
            mission(mission)
            liveStatus(mission.liveStatus)

            val curTime = NetworkStore.getInstance().serverTime
            desc(
                if (mission.liveStatus == 3 || mission.liveStatus == 4) {
                    // Statuses 3 and 4 always show the status text, with a missing text shown as
                    // empty; every other status can show the countdown.
                    mission.liveStatusDesc ?: ""
                }else{
                    val liveStartTime = mission.liveStartTime
                    val now = getServerTime()
                    // countdown during the five minutes before the start
                    if (liveStartTime - 300000L <= now && liveStartTime >= now) {
                        "距离上课 ${TimeFormatter.formatMinutesSeconds(liveStartTime - getServerTime())}"
                    }else{
                        mission.liveStatusDesc ?: ""
                    }
                }
            )
            // Statuses 3 and 4 take the shadow colour. Otherwise orange needs three things: the
            // time is outside the five-minute window, the status is not 2, and either the start is
            // still ahead or the status is not 1. Status 1 with the start 20 minutes away gives
            // orange. Status 1 after the start has passed, or inside the window, gives grey.
            val colorRes = if (mission.liveStatus == 4 || mission.liveStatus == 3) {
                R.color.next_botton_shadow
            } else {
                val liveStartTime = mission.liveStartTime
                val now = getCurrentTime()
                if ((liveStartTime - 300000L > now || liveStartTime < now) &&
                    mission.liveStatus != 2 &&
                    (getCurrentTime() <= mission.liveStartTime || mission.liveStatus != 1)) {
                    R.color.color_FFA434
                } else {
                    R.color.color_b2b6c5
                }
            }
            descColorRes(colorRes)
            isNew(mission.date == DateUtils2.toDateInt(curTime) &&
                    !state.visitedMissionIds.contains(mission.id)
            )
            onClick {
                viewModel.markVisited(mission.id)
                openMission(mission)
                // room status 5: a live class starting within five minutes
                val roomStatus = if (mission.liveStatus == 1) {
                    val now = getServerTime()
                    if (mission.liveStartTime - 300000L <= now && mission.liveStartTime >= now) {
                        5
                    } else {
                        mission.liveStatus
                    }
                } else {
                    mission.liveStatus
                }
                Analytics.logClick(
                    "/click/MathMissionList/ParentClassMissionCard",
                    "missionid" to mission.id,
                    "roomstatus" to roomStatus
                )
            }

            // Same pending and counter bookkeeping as the live card, so both card kinds keep the
            // refresh loop running.
            onBind { model, boundView, position ->
                liveItemCount++
                if (model.mission().liveStatus == 4 || model.mission().liveStatus == 5) {
                    viewModel.removePendingMissionId(model.mission().id)
                }else{
                    viewModel.addPendingMissionId(model.mission().id)
                }
            }
            onUnbind { model, boundView ->
                liveItemCount--
                viewModel.removePendingMissionId(model.mission().id)
            }

        }
    }

    /**
     * Ordinary cards get only the new-today flag and the open-on-tap behaviour, with no countdown
     * or pending tracking.
     */
    private fun buildMissionCard(
        controller: EpoxyController,
        state: MissionState,
        mission: Mission
    ) {
        controller.missionItem {
            id(mission.id)
            mission(mission)
            val curTime = NetworkStore.getInstance().serverTime
            isNew(mission.date == DateUtils2.toDateInt(curTime) &&
                    !state.visitedMissionIds.contains(mission.id)
            )
            onClick {
                viewModel.markVisited(mission.id)
                openMission(mission)
            }
        }
    }

    private fun openMission(mission: Mission) {
        // Types other than the five listed are marked visited on tap but open nothing.
        when(mission.type){
            Mission.TYPE_H5 -> {
                activity?.supportFragmentManager?.let {
                    // An H5 mission does not open while the activity's fragment back stack has any
                    // entry, for example when another page is stacked over the home screen.
                    if (it.backStackEntryCount > 0) {
                        return
                    }
                }
                mission.h5Url?.let {
                    ActivityRouter.routeNative(it)
                }
            }
            Mission.TYPE_EPISODE -> {
                showEpisode(mission.id, false)
            }
            Mission.TYPE_TV_LIVE -> {
                context?.let { startLiveCover(it, mission.id) }
            }
            Mission.TYPE_PARENT_LIVE -> {
                context?.let { startParentLiveCover(it, mission.id) }
            }
            11 -> context?.let { EpisodeRouter.open(it, mission.id) }
        }
    }

    /** LockedMissionClickHandler's coroutine context and log tag. */
    internal val launchContext get() = lifecycleAwareDispatcher
    internal val pageName = "MissionList"

    /** Logs a tap on the locked card by its dialog type (the episode id only for a type 9 original). */
    internal fun reportLockedMissionClick() {
        val locked = withState(lockedMissionViewModel, LockedMissionOfClickFrog) ?: return
        // The content id is sent only when the original mission type is 9; every other type
        // reports 0.
        val contentId = if (locked.origMissionType == 9) locked.contentId else 0
        // Nothing is logged when there is no locked state or when the dialog type matches none of
        // the three values.
        when (locked.dialogType) {
            "CONTINUE_PAY" -> Analytics.logClick("/click/MissionList/missionLockRemaining", "episodeId" to contentId)
            "NEW_PAY" -> Analytics.logClick("/click/MissionList/missionLockPurchase", "episodeId" to contentId)
            "INFO" -> Analytics.logClick("/click/MissionList/missionLockLesson", "semesterId" to locked.semesterId)
        }
    }

    companion object {
        fun getServerTime(): Long {
            return NetworkStore.getInstance().serverTime
        }

        /**
         * Delegates to getServerTime, so the colour check and the countdowns read the same server
         * clock.
         */
        fun getCurrentTime(): Long {
            return getServerTime()
        }
    }
}
