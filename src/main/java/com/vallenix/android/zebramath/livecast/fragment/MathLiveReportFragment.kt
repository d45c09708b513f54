/*
 * Shows a live-class report screen whose view-model state drives an Epoxy list: a retry view on
 * failure, a loading view while the first report is pending, or a header plus report view once
 * data exists. A separate invalidate pass sets up the bottom action button and its shadow from the
 * report's liveClick. The button's listener asks for login first, then either replays the class or
 * shows a toast and refetches. Analytics events are logged on the first successful load, back
 * press, replay and toast.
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
import com.vallenix.android.zebramath.livecast.data.SmallClassLiveReport
import com.vallenix.android.zebramath.livecast.viewmodel.MathLiveReportViewModel
import com.vallenix.android.zebramath.livecast.viewmodel.MathReportState
import com.zensazo.android.common.base.activity.YtkActivity
import unnamed.NetworkErrorToast
import unnamed.NetworkUtils
import unnamed.R
import unnamed.ReplayHelper
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.failView
import com.vallenix.android.zebramath.livecast.view.mathRoomHeader
import unnamed.isNotNull
import unnamed.loadingView
import unnamed.Analytics.logEvent
import com.vallenix.android.zebramath.livecast.view.mathLiveReportView

class MathLiveReportFragment : BaseEpoxyFragment(), YtkActivity.BackHandler {

    /**
     * Fragment-scoped view model read by list building, invalidate, the back handler and the click
     * listener.
     */
    private val viewModel: MathLiveReportViewModel by fragmentViewModel()

    // The enter event is logged only for the first successful load
    private var entered = false

    override fun getLayoutId(): Int = R.layout.math_live_report_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The lambda receives the loaded report each time the request succeeds, so the entered
        // flag keeps later refetches, such as the one after a toast, from logging enter again.
        viewModel.asyncSubscribe(MathReportState::request, true) {
            if (entered)
                return@asyncSubscribe
            logEvent("/event/MathLiveClassReport/enter",
                    "roomid" to it.id, "zebracoin" to it.point, "interaction" to it.interactionNum)
            entered = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.backImage).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.enterText).setOnClickListener(
            EnterClickListener(this)
        )
    }

    override fun invalidate() {
        super.invalidate()

        withState(viewModel) {
            // With no report or no liveClick, the button is hidden.
            requireView().findViewById<TextView>(R.id.enterText).visibility = if (it.report?.liveClick.isNotNull()) { View.VISIBLE } else { View.GONE }
            // Reads back the visibility set just above, so the shadow always matches the button.
            requireView().findViewById<View>(R.id.bottom_shadow).visibility = if (requireView().findViewById<TextView>(R.id.enterText).visibility == View.VISIBLE) { View.VISIBLE } else { View.GONE }
            requireView().findViewById<TextView>(R.id.enterText).text = it.report?.liveClick?.clickText
            // A null report or a null clickable flag both pick the disabled background.
            requireView().findViewById<TextView>(R.id.enterText).setBackgroundResource(
                if (it.report?.liveClick?.clickable == true) {
                    R.drawable.math_live_report_btn_bg_enable
                } else {
                    R.drawable.math_live_report_btn_bg_disable
                }
            )
        }
    }

    override fun EpoxyController.buildModels() {
        withState(viewModel) {
            // The failure check runs first, so a failed refetch shows the retry view even when an
            // earlier report is still in state; tapping it calls fetchData again.
            when (it.request) {
                is Fail -> {
                    failView {
                        id("fail")
                        onClick { viewModel.fetchData() }
                    }
                    return@withState
                }
                else -> { }
            }

            val report = it.report

            // Without a report, a spinner appears only while loading; in any other request state
            // the list stays empty.
            if (report == null) {
                when (it.request) {
                    is Loading -> loadingView {
                        id("loading")
                    }
                    else -> { }
                }
                return@withState
            } else {
                addReportModels(this, report)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        if (isVisible) {
            // Logs room id 0 when no report has loaded.
            logEvent("/click/MathLiveClassReport/returnButton", "roomid" to withState(viewModel) { it.report?.id ?: 0 })
        }
        // Returning false lets the activity carry on with its normal back handling after logging.
        return false
    }

    private fun replay(state: MathReportState, buttonType: Int) {
        // Without a report, nothing is replayed or logged.
        val report = state.report ?: return

        ReplayHelper.replay(this, report.id, buttonType)
        logEvent("/click/MathLiveClassReport/replayButton",
            "roomid" to report.id,
            "buttontext" to (report.liveClick?.clickText ?: ""),
            "zebracoin" to report.point,
            "interaction" to report.interactionNum
        )
    }

    private fun addReportModels(controller: EpoxyController, report: SmallClassLiveReport) {
        controller.mathRoomHeader {
            id("header")
            headerBgRes(R.drawable.math_live_report_run_bg)
        }
        controller.mathLiveReportView {
            id("report")
            report(report)
        }
    }

    /**
     * Holds the fragment so a tap can read its view model and call its private replay.
     */
    private class EnterClickListener ( private val fragment: MathLiveReportFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            val context = fragment.context
            // When the context is null the login check is skipped and the click is handled as if
            // logged in.
            if (context != null && !UserSession.isLoggedIn()) {
                UserSession.loginAction().invoke(context)
                return
            }

            withState(fragment.viewModel) {
                val report = it.report ?: return@withState
                val liveClick = report.liveClick ?: return@withState
                // A clickable button replays with liveClick.type as the button type, but only when
                // the network is available; otherwise a network error toast is shown.
                if (liveClick.clickable) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        fragment.replay(it, liveClick.type)
                    } else {
                        NetworkErrorToast.showNetworkError(true)
                    }
                } else {
                    // A non-clickable tap shows the server toast only if it is non-empty, then
                    // refetches so the button can refresh its state.
                    liveClick.clickToast?.let { toast ->
                        if (toast.isNotEmpty()) {
                            ToastUtils.showToast(toast)
                        }
                    }
                    fragment.viewModel.fetchData()

                    logEvent("/event/MathLiveClassReport/showToast",
                        "roomid" to report.id,
                        "buttontext" to (report.liveClick?.clickText ?: ""),
                        "zebracoin" to report.point,
                        "interaction" to report.interactionNum
                    )
                }
            }
        }

    }
}
