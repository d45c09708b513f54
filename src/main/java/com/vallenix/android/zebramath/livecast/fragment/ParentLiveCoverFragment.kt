/*
 * Shows the cover screen for a parent's live class room from a ParentCoverState held by
 * ParentLiveCoverViewModel. buildModels turns that state into a failure view, a loading view or
 * header and detail models, and invalidate sets the enter button's visibility, text and
 * background. A coroutine started in onCreate polls every second and redraws while the room is in
 * STATUS_PREPARING, so the time-based text is rebuilt. An enter click passes through
 * ClickListener, which asks for login first, then onEnterClicked, which either shows the room's
 * toast and retries or hands the room id and click type to ClickHandler. Analytics events carry
 * the room id and the value from computeRoomStatus.
 */
package com.vallenix.android.zebramath.livecast.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.livecast.data.ParentsClassRoom
import com.vallenix.android.zebramath.livecast.viewmodel.ParentCoverState
import com.vallenix.android.zebramath.livecast.viewmodel.ParentLiveCoverViewModel
import com.zensazo.android.common.base.activity.YtkActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.ClickHandler
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import unnamed.NetworkErrorHelper
import unnamed.NetworkStore
import unnamed.NetworkUtils
import unnamed.ObjectUtils
import unnamed.TimeUtils
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.detailModel
import unnamed.failView
import com.airbnb.mvrx.fragmentViewModel
import unnamed.headerModel
import unnamed.loadFragment
import com.airbnb.mvrx.withState

class ParentLiveCoverFragment : BaseEpoxyFragment(), YtkActivity.BackPressedListener {

    /**
     * Makes the success subscription log the enter event only once per fragment instance, even if
     * further successful results arrive.
     */
    private var entered = false

    private val viewModel: ParentLiveCoverViewModel by fragmentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 每秒检查一次房间状态，状态为 1 时刷新界面
        launch {
            // The loop has no exit of its own and ends only when the coroutine is cancelled.
            delay(1000)
            while (true) {
                // A null room gives a null status, which never equals STATUS_PREPARING, so nothing
                // is redrawn before data arrives.
                val status = withState(viewModel) { it.room?.status }
                if (status == ParentsClassRoom.STATUS_PREPARING) {
                    // A redraw is needed because buildRoomModels compares against the current
                    // server time, which moves without any state change.
                    postInvalidate()
                }
                delay(1000)
            }
        }

        // The block runs only when the request succeeds, and its argument is the loaded room.
        viewModel.asyncSubscribe(ParentCoverState::request, uniqueOnly = true) {
            if (!entered) {
                Analytics.logEvent("/event/MathParentClassCoverPage/enter",
                    "roomid" to it.id, "roomstatus" to computeRoomStatus(it))
                entered = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.enterText).setOnClickListener(ClickListener(this))
        view.findViewById<ImageView>(R.id.backImage).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun invalidate() {
        super.invalidate()
        // The enter button is shown only when the room has a liveClick, and its background depends
        // on clickable.
        withState(viewModel) { state ->
            requireView().findViewById<TextView>(R.id.enterText).visibility =
                if (ObjectUtils.isNotNull(state.room?.liveClick)) View.VISIBLE else View.GONE
            // Reads the visibility set just above, so this step must stay after it for the shadow
            // to follow the button.
            requireView().findViewById<View>(R.id.bottom_shadow).visibility =
                if (requireView().findViewById<TextView>(R.id.enterText).visibility == View.VISIBLE) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.enterText).text = state.room?.liveClick?.clickText
            requireView().findViewById<View>(R.id.enterText).setBackgroundResource(
                if (state.room?.liveClick?.clickable == true) 2131231699 else 2131231701
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs on every resume once a room is loaded and does nothing while the room is still
        // null.
        withState(viewModel) {
            it.room?.let {
                Analytics.logEvent("/event/MathParentClassCoverPage/enter",
                    "roomid" to it.id, "roomstatus" to computeRoomStatus(it))
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // When there is no room, the event reports id 0 and status 0.
        if (isVisible) {
            withState(viewModel) { state: ParentCoverState ->
                Analytics.logEvent("/click/MathParentClassCoverPage/returnButton",
                    "roomid" to (state.room?.id ?: 0),
                    "roomstatus" to (state.room?.let { room -> computeRoomStatus(room) } ?: 0))
            }
        }
        return false
    }

    /**
     * Cases are checked in this order. A failed request shows only the retry view, even if a room
     * is already present. Otherwise a loaded room builds its models. With no room, a Loading
     * request shows the loading model, and any other request state builds nothing.
     */
    override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            if (state.request is Fail) {
                failView {
                    id("fail")
                    onRetryClick { viewModel.retry() }
                }
                return@withState
            }
            state.room?.let { room ->
                buildRoomModels(this@buildModels, room)
            } ?: run {
                if (state.request is Loading) {
                    loadFragment {
                        id("loading")
                    }
                    return@withState
                }
            }
        }
    }

    override fun getLayoutId(): Int = 2131558624

    companion object {

        private fun getServerTime() = NetworkStore.getInstance().serverTime

        /**
         * Times are in milliseconds. Example: with startTime 1,000,000 and now 800,000, 700,000 ≤
         * 800,000 and 1,000,000 ≥ 800,000, so it returns 5. With now 600,000, it returns the raw
         * status. Both window edges are inclusive.
         */
        private fun computeRoomStatus(room: ParentsClassRoom): Int {
            // 状态为 1 且距离开始不超过 5 分钟时返回 5
            if (room.status == ParentsClassRoom.STATUS_PREPARING) {
                val now = getServerTime()
                if (room.startTime - 300_000L <= now
                        && room.startTime >= now
                ) {
                    return 5
                }
            }
            return room.status
        }

        private class ClickListener(private val fragment: ParentLiveCoverFragment): View.OnClickListener {
            override fun onClick(v: View) {
                val context = fragment.context
                // With a null context, the login check is skipped and onEnterClicked still runs.
                if (context != null && !UserSession.isLogin()) {
                    UserSession.loginAction().invoke(context)
                    return
                }
                onEnterClicked(fragment)
            }
        }

        private fun onEnterClicked(fragment: ParentLiveCoverFragment) {
            withState(fragment.viewModel) { state ->
                val room = state.room ?: return@withState
                val liveClick = room.liveClick ?: return@withState
                // A button that can't be clicked logs the showToast event, shows the toast only if
                // it is non-empty, and calls retry() so the room is requested again.
                if (!liveClick.clickable) {
                    Analytics.logEvent(
                        "/event/MathParentClassCoverPage/showToast",
                        "roomid" to room.id,
                        "roomstatus" to computeRoomStatus(room),
                        "buttontext" to (liveClick.clickText ?: "")
                    )
                    liveClick.clickToast?.let {
                        if (it.isNotEmpty()) {
                            ToastUtils.show(it)
                        }
                    }
                    fragment.viewModel.retry()
                    return@withState
                }
                // The network check applies only to clickable buttons. When offline, neither
                // ClickHandler nor the enterButton event runs.
                if (!NetworkUtils.isConnected()) {
                    NetworkErrorHelper.show(true)
                    return@withState
                }
                ClickHandler.handle(fragment, room.id, liveClick.type)
                Analytics.logEvent(
                    "/click/MathParentClassCoverPage/enterButton",
                    "roomid" to room.id,
                    "roomstatus" to computeRoomStatus(room),
                    "buttontext" to (liveClick.clickText ?: "")
                )
            }
        }
    }

    private fun buildRoomModels(controller: EpoxyController, room: ParentsClassRoom) {
        controller.headerModel {
            id("header")
            iconRes(2131231676)
        }
        controller.detailModel {
            id("detail")
            room(room)
            // The countdown window ignores status, unlike computeRoomStatus. Example: with
            // startTime − now = 120,000, the text is the formatted duration of 120,000 ms. Outside
            // the window it falls back to statusDesc or an empty string.
            val now = getServerTime()
            statusText(if (room.startTime - 300_000L <= now
                    && room.startTime >= now
                ) {
                    "[距离上课 ${TimeUtils.formatDuration(room.startTime - getServerTime())}]"
                } else room.statusDesc ?: "")
            // Status 4 or 3 takes the first colour. Otherwise, being inside the five-minute
            // window, status 2, or status 1 past startTime takes the second colour, and anything
            // else takes the third. Server time is read again for each check.
            textColor((if (room.status == 4
                    || room.status == 3
                ) {
                    2131100211
                } else {
                    val current = getServerTime()
                    if ((room.startTime - 300_000L <= current
                            && room.startTime >= current)
                        || room.status == 2
                        || (getServerTime() > room.startTime
                                && room.status == 1)
                    ) {
                        2131100221
                    } else 2131100210
                }))
        }
    }
}
