/*
 * Shows the cover page of one live math class room as an Epoxy list, built from the state of
 * MathLiveCoverViewModel. onCreate starts a loop that redraws the page each second while the room
 * is preparing, so the count-down text and colour stay current. buildModels picks between failure,
 * loading and room content, and invalidate sets the enter button from the room's liveClick data. A
 * tap on the button goes through EnterClickListener, which may ask for login, show a toast and
 * reload, or pass to onEnterClicked. Page entry, back and enter taps are each logged to Analytics.
 */
package com.vallenix.android.zebramath.livecast.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.livecast.data.SmallClassRoom
import com.vallenix.android.zebramath.livecast.viewmodel.MathCoverState
import com.vallenix.android.zebramath.livecast.viewmodel.MathLiveCoverViewModel
import com.zensazo.android.common.base.activity.YtkActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Analytics
import com.vallenix.android.zebramath.livecast.view.MathRoomDetailViewModel_ as DetailModel_
import com.vallenix.android.zebramath.view.FailViewModel_ as FailEpoxyModel_
import com.vallenix.android.zebramath.livecast.view.MathRoomHeaderModel_ as ImageHeaderModel_
import unnamed.LiveRoomLogger
import com.vallenix.android.zebramath.lesson.view.LoadingViewModel_ as LoadingEpoxyModel_
import unnamed.NetworkErrorToast
import unnamed.NetworkStore
import unnamed.NetworkUtils
import unnamed.R
import unnamed.TimeFormatter
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.isNotNull

class MathLiveCoverFragment : BaseEpoxyFragment(), YtkActivity.BackPressListener {

    override fun getLayoutId(): Int = 2131558623

    private val viewModel: MathLiveCoverViewModel by fragmentViewModel()

    /**
     * Makes the enter event log once per fragment instance, even when a later reload delivers a
     * different room.
     */
    private var entered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-renders every second while the room has status 1, so the count-down stays current.
        launch {
            // The first check runs one second after creation. If the room is null the status is
            // null, so nothing is redrawn.
            delay(1000)
            while (true) {
                val status = withState(viewModel) { it.room?.status }
                if (status == SmallClassRoom.STATUS_PREPARING) {
                    postInvalidate()
                }
                delay(1000)
            }
        }

        // uniqueOnly skips a repeated equal value, so this callback runs for each new successful
        // request result.
        viewModel.asyncSubscribe(MathCoverState::request, uniqueOnly = true) { room ->
            if (!entered) {
                Analytics.log(
                    "/event/MathLiveClassCoverPage/enter",
                    "roomid" to room.id,
                    "roomstatus" to room.displayStatus
                )
                entered = true
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener reads the fragment's view model only when tapped, so it always acts on the
        // current state.
        requireView().findViewById<TextView>(R.id.enterText)
            .setOnClickListener(EnterClickListener(this))

        requireView().findViewById<ImageView>(R.id.backImage)
            .setOnClickListener {
                activity?.onBackPressed()
            }
    }

    override fun invalidate() {
        super.invalidate()

        withState(viewModel) { state ->
            requireView().findViewById<TextView>(R.id.enterText).run {
                // The shadow follows the button, so it hides whenever the room or its liveClick is
                // missing.
                visibility = if (state.room?.liveClick.isNotNull()) View.VISIBLE else View.GONE
                requireView().findViewById<View>(R.id.bottom_shadow).visibility =
                    if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
                text = state.room?.liveClick?.clickText
                // A missing liveClick counts as not clickable and gets the second background.
                setBackgroundResource(if (state.room?.liveClick?.clickable == true) 2131231699 else 2131231701)
            }
        }

    }

    override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            when {
                // A failed request wins even when a room from an earlier load is still in the
                // state.
                state.request is Fail -> {
                    FailEpoxyModel_()
                        .id("fail")
                        .onClick { viewModel.fetchData() }
                        .addTo(this)
                }
                // With no room and no Loading request, for example before the first fetch, the
                // list stays empty.
                state.room == null -> {
                    if (state.request is Loading) {
                        LoadingEpoxyModel_()
                            .id("loading")
                            .addTo(this)
                    }
                }
                else -> buildRoomModels(this, state.room)
            }
        }

    }

    /**
     * Logs the back tap only while the fragment is visible, with 0 for id and status when no room
     * is loaded.
     */
    override fun onBackPressed(): Boolean {
        if (isVisible) {
            withState(viewModel) { state ->
                val roomId = state.room?.id ?: 0
                val roomStatus = state.room?.displayStatus ?: 0
                Analytics.log(
                    "/click/MathLiveClassCoverPage/returnButton",
                    "roomid" to roomId,
                    "roomstatus" to roomStatus
                )
            }
        }
        // Always returns false. This method only logs and does not close the page itself.
        return false
    }

    private class EnterClickListener(private val fragment: MathLiveCoverFragment) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val context = fragment.context
            // If the fragment has no context, the login check is skipped and the tap goes on to
            // the room checks.
            if (context != null && !UserSession.isLoggedIn()) {
                UserSession.loginAction().invoke(context)
                return
            }

            withState(fragment.viewModel) { state ->
                val room = state.room ?: return@withState
                val liveClick = room.liveClick ?: return@withState
                // On the non-clickable path the room is always reloaded and the event is logged,
                // even when no toast text exists.
                if (!liveClick.clickable) {
                    if (!liveClick.clickToast.isNullOrEmpty()) {
                        ToastUtils.show(liveClick.clickToast ?: "")
                    }
                    fragment.viewModel.fetchData()

                    Analytics.log(
                        "/event/MathLiveClassCoverPage/showToast",
                        "roomid" to room.id,
                        "roomstatus" to room.displayStatus,
                        "buttontext" to (liveClick.clickText ?: "")
                    )
                } else {
                    // The network check runs only on the clickable path, before anything is
                    // logged.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkErrorToast.showNetworkError(true)
                        return@withState
                    }
                    onEnterClicked(fragment, state, liveClick.type)
                }
            }
        }
    }

    companion object {

        // The count-down is shown during the last five minutes before the start time.
        private const val SHOW_COUNT_DOWN = 300000L

        // A room with status 1 that is inside the count-down window is reported as status 5.
        private val SmallClassRoom.displayStatus: Int
            get() = if (status == SmallClassRoom.STATUS_PREPARING && isCountingDown(this)) 5 else status

        /**
         * Reads the room again from the given state and does nothing if it is null. Otherwise it
         * logs the room id and click type to LiveRoomLogger, then logs the button text and
         * displayed status to Analytics.
         */
        @JvmStatic
        fun onEnterClicked(fragment: MathLiveCoverFragment, state: MathCoverState, clickType: Int) {
            val room = state.room ?: return
            LiveRoomLogger.log(fragment, room.id, clickType)
            val clickText = room.liveClick?.clickText
            val status = room.displayStatus
            Analytics.log(
                "/click/MathLiveClassCoverPage/enterButton",
                "roomid" to room.id,
                "roomstatus" to status,
                "buttontext" to (clickText ?: "")
            )
        }

        /**
         * The fixed ids "header" and "detail" let Epoxy match these two models across rebuilds.
         * During the count-down, the detail text shows the remaining milliseconds, startTime minus
         * server time, through TimeFormatter.
         */
        @JvmStatic
        fun buildRoomModels(controller: EpoxyController, room: SmallClassRoom) {
            ImageHeaderModel_()
                .id("header")
                .headerBgRes(2131231621)
                .imageUrl(room.imageUrl)
                .addTo(controller)

            DetailModel_()
                .id("detail")
                .mathRoom(room)
                .statusDesc(
                    if (isCountingDown(room)) "[距离上课 ${TimeFormatter.formatMinutesSeconds(room.startTime - getServerTime())}]"
                    else room.statusDesc ?: ""
                )
                .statusDescColorRes(
                    when {
                        // The first matching branch wins, so a cancelled or finished room keeps
                        // its colour even inside the count-down window. Example: a preparing room
                        // whose start time has passed fails isCountingDown, because startTime >=
                        // now is false, and so matches the branch below.
                        room.status == SmallClassRoom.STATUS_CANCELLED || room.status == SmallClassRoom.STATUS_FINISHED -> 2131100211
                        isCountingDown(room) -> 2131100221
                        room.status == SmallClassRoom.STATUS_LIVING -> 2131100221
                        getServerTime() > room.startTime && room.status == SmallClassRoom.STATUS_PREPARING -> 2131100221
                        else -> 2131100210
                    }

                )
                .addTo(controller)
        }

        /**
         * Example: with startTime 1,000,000, a server time of 800,000 gives true because 700,000
         * <= 800,000 <= 1,000,000. A server time of 600,000 gives false, and so does 1,000,001.
         */
        private fun isCountingDown(room: SmallClassRoom): Boolean {
            val now = getServerTime()
            return room.startTime - SHOW_COUNT_DOWN <= now && room.startTime >= now
        }

        /**
         * Each time check in this file calls this anew instead of keeping one value for the whole
         * build.
         */
        private fun getServerTime() = NetworkStore.getInstance().serverTime
    }
}
