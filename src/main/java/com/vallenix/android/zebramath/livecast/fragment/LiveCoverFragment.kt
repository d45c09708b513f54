/*
 * Shows a live room's cover screen and its enter and back buttons, all driven by the view model's
 * state. buildModels fills the Epoxy list with a retry view, the room's models or a loading view.
 * invalidate sets the enter button's visibility, text and background. Tapping enter needs a
 * logged-in user, then a clickable room, then a network connection; only then does
 * handleEnterClick open playback by click type and finish the host activity. A refresh signal
 * observed from onCreate makes the view model fetch again.
 */
package com.vallenix.android.zebramath.livecast.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.livecast.activity.LivePlayerActivity
import com.vallenix.android.zebramath.livecast.data.LivecastArgs
import com.vallenix.android.zebramath.livecast.data.Room
import com.vallenix.android.zebramath.livecast.viewmodel.CoverState
import com.vallenix.android.zebramath.livecast.viewmodel.LiveCoverViewModel

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.startActivity

import unnamed.R
import unnamed.startLivePlayback
import unnamed.RefreshSignal
import unnamed.observeChanges
import unnamed.LiveRoundModel as RoundModel_
import unnamed.RoomHeaderModel2
import unnamed.RoomTitleModel as TitleModel_
import com.vallenix.android.zebramath.livecast.view.RoomContentModel_ as ContentModel_
import com.vallenix.android.zebramath.lesson.view.LoadingViewModel_ as LoadingModel_
import com.vallenix.android.zebramath.view.FailViewModel_ as FailModel_
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.NetworkErrorToast
import unnamed.NetworkUtils
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState

class LiveCoverFragment : BaseEpoxyFragment() {
    /**
     * Scoped to this fragment; its state supplies request, room and missionId to every method
     * below.
     */
    private val viewModel: LiveCoverViewModel by fragmentViewModel()

    override fun getLayoutId(): Int = 2131558622

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as owner; each emission re-fetches the room data.
        RefreshSignal.observeChanges(this) {
            viewModel.fetchData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.enterText).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // When context is null the login check is skipped and the tap goes straight on to
                // the state checks.
                context?.let {
                    if (UserSession.isLoggedIn().not()) {
                        UserSession.loginAction()(it)
                        return
                    }
                }
                withState(viewModel) {
                    // With no room loaded yet, whether the request is pending or failed, the tap
                    // does nothing.
                    val room = it.room ?: return@withState
                    val liveClick = room.liveClick
                    // clickable must be exactly true, so a null liveClick or a null clickable
                    // counts as disabled; a non-empty clickToast then tells the user why.
                    if (liveClick?.clickable != true) {
                        liveClick?.clickToast?.let { toast ->
                            if (toast.isNotEmpty()) {
                                ToastUtils.show(toast)
                            }
                        }
                        return@withState
                    }

                    if (!NetworkUtils.isNetworkAvailable()) {
                        NetworkErrorToast.showNetworkError(true)
                        return@withState
                    }
                    // The fragment is passed in because handleEnterClick lives in the companion
                    // object and has no instance of its own.
                    handleEnterClick(this@LiveCoverFragment, it)
                }
            }
        })

        view.findViewById<ImageView>(R.id.backImage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.let {
                    it.onBackPressed()
                }
            }
        })
    }

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) {
            // view!! requires invalidate to run only while the fragment's view exists; without a
            // view it throws.
            view!!.apply {
                findViewById<TextView>(R.id.enterText).apply {
                    // The button stays hidden until a room is loaded, so its text and background
                    // only show once room is non-null.
                    visibility = if (it.room != null) View.VISIBLE else View.GONE
                    text = it.room?.liveClick?.clickText
                    val clickable = it.room?.liveClick?.clickable == true
                    // background drawable for the clickable and the disabled state
                    val res = if (clickable) {
                        2131231699
                    } else {
                        2131231701
                    }
                    backgroundResource = res
                }
            }
        }
    }


    override fun EpoxyController.buildModels() {
        withState(viewModel) {
            // A failed request takes priority over any room already held: only the retry model is
            // shown, and tapping it fetches again.
            if (it.request is Fail) {
                FailModel_().let { model ->
                    model.id("fail")
                    model.onClick { viewModel.fetchData() }
                    model.addTo(this@buildModels)
                }
                return@withState
            }
            // When a room is present its models are shown even while a new request is Loading. The
            // loading model appears only when there is no room, and inside run `it` is the outer
            // state again.
            it.room?.let {
                buildRoomModels(this@buildModels, it)
            } ?: run {
                if (it.request is Loading) {
                    LoadingModel_().let { model ->
                        model.id("loading")
                        model.addTo(this@buildModels)
                    }
                }
            }
        }
    }

    companion object {
        private fun buildRoomModels(controller: EpoxyController, room: Room) {
            RoomHeaderModel2().let {
                it.id("header")
                it.setLabel(room.imageUrl)
                it.addTo(controller)
            }

            TitleModel_().let {
                it.id("title")
                it.title(room.title)
                it.addTo(controller)
            }

            // Ids use the list index, so three rounds give round0, round1 and round2, each unique
            // within the list. A null roundList adds no round models.
            room.roundList?.forEachIndexed { i, item ->
                RoundModel_().let {
                    it.id("round$i")
                    it.liveRound(item)
                    it.addTo(controller)
                }
            }

            ContentModel_().let {
                it.id("content")
                it.content(room.content)
                it.addTo(controller)
            }
        }

        /**
         * Type 1 starts LivePlayerActivity with LivecastArgs under the "mvrx:arg" key, and type 2
         * hands off to startLivePlayback. Both finish the cover's activity afterwards. Any other
         * or null type, or a null room, does nothing and the screen stays open.
         */
        private fun handleEnterClick(fragment: LiveCoverFragment, state: CoverState) {
            state.room?.apply {
                when (liveClick?.type) {
                    1 -> {
                        fragment.context?.let {
                            it.startActivity<LivePlayerActivity>(
                                    "mvrx:arg" to LivecastArgs(state.missionId, id)
                            )
                        }
                        // finish runs even when context was null and no activity was started.
                        fragment.activity?.finish()
                    }
                    2 -> {
                        fragment.context?.let {
                            startLivePlayback(it, state.missionId, id)
                        }
                        fragment.activity?.finish()
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
