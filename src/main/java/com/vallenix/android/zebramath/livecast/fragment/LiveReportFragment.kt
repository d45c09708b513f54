/*
 * Shows a live-lesson report screen whose state comes from a Mavericks view model, drawing the
 * report through Epoxy and an action button outside the list. buildModels picks one of three
 * outcomes: a retry item after a failed request, a loading item while no report exists, or the
 * header and report models once one arrives. invalidate keeps the button's visibility, text and
 * background in step with the same state. A button click either opens a live screen through
 * handleReportClick or shows a toast and refetches. A RefreshSignal observed from onCreate also
 * triggers a refetch.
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
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.livecast.data.LiveReport
import com.vallenix.android.zebramath.livecast.viewmodel.LiveReportViewModel
import com.vallenix.android.zebramath.livecast.viewmodel.ReportState
import com.vallenix.android.zebramath.view.FailViewModel_
import unnamed.RoomHeaderModel2
import unnamed.RefreshSignal
import com.vallenix.android.zebramath.lesson.view.LoadingViewModel_ as LoadingModel_
import unnamed.startLivePlayback
import unnamed.NetworkErrorToast
import unnamed.observeChanges
import unnamed.NetworkUtils
import unnamed.LiveReportModel as ReportModel_
import unnamed.startLiveCover
import unnamed.ToastUtils
import unnamed.ViewIds

class LiveReportFragment : BaseEpoxyFragment() {

    private val viewModel: LiveReportViewModel by fragmentViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, which runs once per fragment instance, so recreating the view
        // does not add another observer.
        RefreshSignal.observeChanges(this) {
            viewModel.fetchData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(ViewIds.id.enterText).setOnClickListener {
            withState(viewModel) { state ->
                val report = state.report ?: return@withState
                val liveClick = report.liveClick
                // Only an explicit true counts; a null liveClick or flag takes the else branch.
                if (liveClick?.clickable == true) {
                    // Without a connection only the network error is shown
                    if (!NetworkUtils.isNetworkConnected()) {
                        NetworkErrorToast.showNetworkError(true)
                    } else {
                        handleReportClick(this@LiveReportFragment, state)
                    }
                } else {
                    // The toast shows only for non-empty text, but the refetch below runs in every
                    // non-clickable case so the button state can update.
                    liveClick?.clickToast?.let { toast ->
                        if (toast.isNotEmpty()) {
                            ToastUtils.show(toast)
                        }
                    }
                    viewModel.fetchData()
                }
            }
        }
        view.findViewById<ImageView>(ViewIds.id.backImage).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) { state ->
            requireView().findViewById<TextView>(ViewIds.id.enterText).visibility =
                if (state.report != null) View.VISIBLE else View.GONE

            requireView().findViewById<TextView>(ViewIds.id.enterText).text =
                state.report?.liveClick?.clickText
            requireView().findViewById<TextView>(ViewIds.id.enterText)
                .setBackgroundResource(
                    if (state.report?.liveClick?.clickable == true) {
                        R.drawable.bg_fill_white_radius_16
                    } else {
                        R.drawable.bg_fill_gray_radius_16
                    }
                )
        }
    }

    override fun EpoxyController.buildModels() {
        withState(viewModel) {
            val request = it.request
            // Fail is checked before the report, so a failed refresh shows only the retry item
            // even if an earlier report is still in state.
            if (request is Fail) {
                FailViewModel_().id("fail")
                    .onClick {
                        viewModel.fetchData()
                    }
                    .addTo(this@buildModels)
                return@withState
            }
            val report = it.report
            if (report == null) {
                // During a reload with a report already present, Loading is ignored and the old
                // report stays shown; with no report and no pending request the list stays empty.
                if (request is Loading) {
                    LoadingModel_().id("loading")
                        .addTo(this@buildModels)
                }
                return@withState
            }
            addReportModels(this@buildModels, report)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_report
    }

    companion object {
        fun addReportModels(controller: EpoxyController, report: LiveReport) {
            RoomHeaderModel2().id("header")
                .setLabel(report.imageUrl)
                .addTo(controller)

            ReportModel_().apply { message("report"); report(report) }
                .addTo(controller)
        }

        // Type 1 stays on this screen, type 2 also finishes the activity
        fun handleReportClick(fragment: LiveReportFragment, state: ReportState) {
            // A null report or any type other than 1 or 2 does nothing.
            when (state.report?.liveClick?.type) {
                1 -> {
                    fragment.context?.let {
                        startLiveCover(it, state.missionId, state.roomId, 1)
                    }
                }
                2 -> {
                    fragment.context?.let {
                        startLivePlayback(it, state.missionId, state.roomId)
                    }
                    // The activity finishes even when the context is null and no playback screen
                    // was started.
                    fragment.activity?.finish()
                }
            }
        }
    }

}
