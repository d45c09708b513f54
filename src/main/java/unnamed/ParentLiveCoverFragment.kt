/*
 * Shows the cover page of a parent live class room as an Epoxy list with a header and a detail
 * model, plus an enter button and a back button. State comes from ParentLiveCoverViewModel, and a
 * model rebuild is triggered by two things: every state change, and a one-second tick while the
 * room is preparing. onSetup restyles the enter button from the room's liveClick. Clicking it
 * shows a toast, runs the session's context action, or starts the room episode. Analytics events
 * record entering, toasts, enter clicks and back presses, each tagged with the room id and a
 * derived status.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.livecast.data.ParentsClassRoom
import com.vallenix.android.zebramath.livecast.viewmodel.ParentCoverState
import com.vallenix.android.zebramath.livecast.viewmodel.ParentLiveCoverViewModel
import com.zensazo.android.common.base.activity.YtkActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.anko.backgroundResource
import unnamed.Analytics.logEvent

class ParentLiveCoverFragment : BaseEpoxyFragment(), YtkActivity.BackPressHandler {
    /**
     * Built on first access from this fragment's arguments; the subscription makes any state
     * change schedule a model rebuild.
     */
    private val viewModel: ParentLiveCoverViewModel by lifecycleAwareLazy(this) {
        val activity = requireActivity()
        val args = _fragmentArgsProvider()
        val viewModelContext = FragmentViewModelContext(activity, args, this)
        val viewModelClass = ParentLiveCoverViewModel::class.java
        val stateClass = ParentCoverState::class.java
        val viewModelName = viewModelClass.name
        MvRxViewModelProvider.get(viewModelClass, stateClass, viewModelContext, viewModelName).apply {
            subscribe(this@ParentLiveCoverFragment) {
                postInvalidate()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_parent_live_cover

    /**
     * Guards the enter event logged from the request subscription, so it fires once per fragment
     * instance even if the request succeeds again.
     */
    private var hasLogged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Redraw every second while the room has status 1
        launch {
            // The countdown text in buildRoomModels depends on server time rather than on state,
            // so state subscriptions alone would not refresh it.
            delay(1000)
            while (true) {
                val status = withState(viewModel) { it.room?.status }
                if (status == ParentsClassRoom.STATUS_PREPARING) {
                    postInvalidate()
                }
                delay(1000)
            }
        }
        // The callback receives the loaded room, so it only runs once the request has produced
        // one.
        viewModel.asyncSubscribe(ParentCoverState::request, true) { room ->
            if(!hasLogged){
                logEvent(
                    "/event/MathParentClassCoverPage/enter",
                    Pair("roomid", room.id),
                    Pair("roomstatus", getRoomStatus(room))
                )
                hasLogged = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.enterText).setOnClickListener {
            // Without a signed-in user, the click only runs the session's context action, and the
            // room is not looked at.
            if (context != null && !UserSession.hasUser()) {
                UserSession.contextAction.invoke(context!!)
                return@setOnClickListener
            }
            withState(viewModel) { state ->
                val room = state.room ?: return@withState
                // A missing liveClick is treated like a non-clickable one: only the analytics
                // event and the optional toast run.
                if (room.liveClick == null || !room.liveClick.clickable) {
                    logEvent(
                        "/event/MathParentClassCoverPage/showToast",
                        Pair("roomid", room.id),
                        Pair("roomstatus", getRoomStatus(room)),
                        Pair("buttontext", state.room?.liveClick?.clickText ?: "")
                    )
                    room.liveClick?.clickToast?.takeIf { it.isNotEmpty() }
                        ?.let {
                            ToastUtils.showBottomToast(it)
                        }
                } else {
                    // Network is checked only on the clickable path, before the enter event is
                    // logged.
                    if (!NetworkUtils2.isNetworkConnected()) {
                        NetworkErrorToast.showNetworkError(true)
                        return@withState
                    }
                    onEnterClicked(state)
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.backImage).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onSetup() {
        super.onSetup()
        withState(viewModel) { state ->
            requireView().findViewById<TextView>(R.id.enterText).visibility =
                if (state.room?.liveClick != null) View.VISIBLE else View.GONE
            // The shadow follows the button, so it is visible only when liveClick exists.
            requireView().findViewById<View>(R.id.bottom_shadow).visibility =
                if (requireView().findViewById<TextView>(R.id.enterText).visibility == View.VISIBLE) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.enterText).text = state.room?.liveClick?.clickText
            // A null liveClick also gets the grey background, though the button is hidden in that
            // case.
            requireView().findViewById<TextView>(R.id.enterText).backgroundResource =
                state.room?.liveClick?.takeIf { it.clickable }
                    ?.let { R.drawable.bg_enter_room } ?: R.drawable.bg_enter_room_grey
        }
    }

    override fun onResume() {
        super.onResume()
        // Logs the enter event on every resume once a room is loaded, separately from the one-shot
        // log in onCreate.
        withState(viewModel) { state ->
            state.room?.let { room ->
                logEvent(
                    "/event/MathParentClassCoverPage/enter",
                    Pair("roomid", room.id),
                    Pair("roomstatus", getRoomStatus(room))
                )
            }
        }
    }

    override fun consumeBackPress(): Boolean {
        if(isVisible) {
            withState(viewModel) { state ->
                val room = state.room
                logEvent(
                    "/click/MathParentClassCoverPage/returnButton",
                    Pair("roomid", room?.id ?: 0),
                    Pair("roomstatus", room?.let { getRoomStatus(it) } ?: 0)
                )
            }
        }
        // Returns false, so the back press is never consumed here. The fragment only logs it,
        // using 0 for both id and status when no room is loaded.
        return false
    }

    private fun onEnterClicked(state: ParentCoverState) {
        val room = state.room ?: return
        logEvent(
            "/click/MathParentClassCoverPage/enterButton",
            Pair("roomid", room.id),
            Pair("roomstatus", getRoomStatus(room)),
            Pair("buttontext", room.liveClick?.clickText ?: "")
        )
        EpisodeStarter.startEpisodeFromUri(this, Uri.parse("conan://room/${room.id}"))
    }

    // Status 5: status 1 and the start is at most five minutes away
    private fun getRoomStatus(room: ParentsClassRoom) = if(room.status == ParentsClassRoom.STATUS_PREPARING && getServerTime() in room.startTime - 5 * 60 * 1000..room.startTime) {
        5
    }else {
        room.status
    }

    private fun getServerTime() = NetworkStore.getInstance().serverTime

    override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            when {
                // Failure is checked first, so a failed request shows the retry view even if a
                // room is already in state.
                state.request is Fail<*> -> {
                    failView {
                        id("fail")
                        onClick { viewModel.fetchData() }
                    }
                }
                // With no room and a request that has neither failed nor is loading, nothing is
                // added and the list stays empty.
                state.room == null -> {
                    if (state.request is Loading<*>) {
                        loadingView { id("loading") }
                    }
                }
                else -> {
                    buildRoomModels(this@buildModels, state.room)
                }
            }
        }
    }

    private fun buildRoomModels(controller: EpoxyController, room: ParentsClassRoom) {
        RoomHeaderModel().apply {
            setSequence("header")
            setHeaderBgRes(R.drawable.read_header_bg)
        }.addTo(controller)
        RoomDetailModel().apply {
            setSequence("detail")
            setParentRoom(room)
            setStatusDesc(when {
                // The countdown depends only on the time window, not on status. For example,
                // 90,000 ms left is passed as is to formatMinutesSeconds.
                getServerTime() in room.startTime - 5 * 60 * 1000..room.startTime -> {
                    "[距离上课 ${TimeFormatter.formatMinutesSeconds(room.startTime - getServerTime())}]"
                }
                else -> room.statusDesc ?: ""
            })
            // Order matters here. Cancelled or finished wins over the countdown window, which in
            // turn wins over the living case and the case where a preparing room is past its start
            // time.
            setStatusDescColorRes(when {
                room.status == ParentsClassRoom.STATUS_CANCELLED || room.status == ParentsClassRoom.STATUS_FINISHED -> R.color.room_end_text_color
                getServerTime() in room.startTime - 5 * 60 * 1000..room.startTime -> R.color.room_started_text_color
                room.status == ParentsClassRoom.STATUS_LIVING || getServerTime() > room.startTime && room.status == ParentsClassRoom.STATUS_PREPARING -> R.color.room_started_text_color
                else -> R.color.room_default_text_color
            })
        }.addTo(controller)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
