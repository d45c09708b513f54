/*
 * Shows a live room's cover screen as an Epoxy list, with an enter button and a back button, all
 * driven by LiveCoverViewModel's CoverState. onSetup sets the enter button from the state, and
 * buildModels picks a failure, loading or room layout from the same state. A click on enter runs
 * through EnterClickListener, which checks login, clickability and network before handleCoverState
 * opens a player and finishes the activity. Refresh signals and the failure view's click both call
 * fetchData again.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.lesson.view.LoadingViewModel_
import com.vallenix.android.zebramath.livecast.activity.LivePlayerActivity
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.Room
import com.vallenix.android.zebramath.livecast.viewmodel.CoverState
import com.vallenix.android.zebramath.livecast.viewmodel.LiveCoverViewModel
import com.vallenix.android.zebramath.view.FailViewModel_

import org.jetbrains.anko.startActivity

class LiveCoverFragment : EpoxyListFragment() {

    /**
     * Scoped to this fragment; EnterClickListener reads its state through fragment.viewModel.
     */
    private val viewModel: LiveCoverViewModel by fragmentViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_live_cover2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than onViewCreated, so it is set up once per fragment
        // instance instead of once per view.
        RefreshSignal.observeChanges(this) { viewModel.fetchData() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener keeps a reference to the fragment so it can read viewModel state at click
        // time.
        requireView().findViewById<TextView>(R.id.enterText).setOnClickListener(EnterClickListener(this))
        requireView().findViewById<ImageView>(R.id.backImage).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onSetup() {
        super.onSetup()
        withState(viewModel) {
            // With no room the button is gone, and the null-safe calls below give null text and
            // the non-clickable background.
            requireView().findViewById<TextView>(R.id.enterText).visibility = if (it.room != null) View.VISIBLE else View.GONE
            requireView().findViewById<TextView>(R.id.enterText).let { enterText ->
                enterText.text = it.room?.liveClick?.clickText
                // drawable ids for the clickable and the non-clickable button
                enterText.setBackgroundResource(if (it.room?.liveClick?.clickable == true) 2131231620 else 2131231622)
            }
        }
    }

    override fun EpoxyController.buildModels() {
        val controller = this
        withState(viewModel) { state ->
            when {
                // Checked first, so a failed request shows the failure view even if a room is
                // already in state.
                state.request is FailRequest<*> -> {
                    FailViewModel_()
                        .id("fail")
                        .onClick {
                            viewModel.fetchData()
                        }
                        .addTo(controller)
                }
                state.room == null -> {
                    // With no room and no loading request, nothing is added and the list stays
                    // empty.
                    if (state.request is Loading<*>) {
                        LoadingViewModel_()
                            .id("loading")
                            .addTo(controller)
                    }
                }
                else -> {
                    buildRoomModels(controller, state.room)
                }
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    private
    /**
     * Models are added in order: header, title, one per round, then content; a null roundList adds
     * no rounds.
     */
    fun buildRoomModels(controller: EpoxyController, room: Room) {
        RoomHeaderModel2()
            .id("header")
            .setLabel(room.imageUrl)
            .addTo(controller)
        RoomTitleModel()
            .withId("title")
            .title(room.title)
            .addTo(controller)
        // Each round gets "round" plus its index, so three rounds give round0, round1 and round2.
        room.roundList?.forEachIndexed { index, liveRound ->
            LiveRoundModel()
                .message("round$index")
                .liveRound(liveRound)
                .addTo(controller)
        }

        RoomContentModel()
                .id("content")
                .setContent(room.content)
                .addTo(controller)
    }
    private class EnterClickListener(val fragment: LiveCoverFragment) : View.OnClickListener {

        override fun onClick(v: View) {
            fragment.context?.also {
                // A user who is not logged in gets contextAction and the click stops before state
                // is read.
                if (!UserSession.hasUser()) {
                    UserSession.contextAction.invoke(it)
                    return
                }
            }

            withState(fragment.viewModel) {
                val room =
                    it.room ?: return@withState
                if (room.liveClick?.clickable == true) {
                    // Network is checked only when the room is clickable.
                    if (!NetworkUtils2.isNetworkConnected()) {
                        NetworkErrorToast.showNetworkError(true)
                    } else {
                        handleCoverState(
                            fragment,
                            it
                        )
                    }
                } else {
                    // For a non-clickable room, a null or empty clickToast shows nothing.
                    room.liveClick?.clickToast?.also { msg ->
                        if (msg.isNotEmpty()) {
                            ToastUtils.showBottomToast(msg)
                        }
                    }
                }
            }
        }
    }
    companion object {
        /**
         * Types 1 and 2 each start playback and finish the activity; any other type, or a null
         * liveClick, does nothing.
         */
        private fun handleCoverState(fragment: LiveCoverFragment, state: CoverState) {
            val room = state.room ?: return
            when (room.liveClick?.type) {
                1 -> {
                    // The player gets LivecastArgs built from missionId and the room id, under the
                    // "mvrx:arg" key.
                    fragment.context?.startActivity<LivePlayerActivity>("mvrx:arg" to LivecastArgs(state.missionId, room.id))
                    // Finishing after the start call removes the cover screen, so going back from
                    // the player skips it.
                    fragment.activity?.finish()
                }

                2 -> {
                    fragment.context?.also {
                        startLivePlayback(it, state.missionId, room.id)
                    }
                    fragment.activity?.finish()
                }
            }
        }
    }
}
