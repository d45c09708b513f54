/*
 * Shows a parent's live class report as an Epoxy list driven by an MvRx view model, with a back
 * image and an enter button below it. View model state flows into buildModels, which builds a fail
 * view, a loading view or the header plus report, and into invalidate, which shows, labels and
 * styles the enter button from the report's liveClick. Tapping enter first requires login, then
 * either shows a toast and calls retry when the button is not clickable, or checks the network
 * before tracking a replay. Analytics events record entering, toasts, replay clicks and back
 * presses.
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
import com.vallenix.android.zebramath.livecast.data.ParentsLiveReport
import com.vallenix.android.zebramath.livecast.viewmodel.ParentLiveReportViewModel
import com.vallenix.android.zebramath.livecast.viewmodel.ParentReportState
import com.zensazo.android.common.base.activity.YtkActivity
import unnamed.Analytics
import unnamed.NetworkTip
import unnamed.NetworkUtils
import unnamed.ObjectUtils
import unnamed.ReplayTracker
import unnamed.ToastUtils
import unnamed.UserSession
import unnamed.failView
import unnamed.header
import unnamed.loadingView
import unnamed.parentLiveReportView

class ParentLiveReportFragment : BaseEpoxyFragment(), YtkActivity.BackPressListener {
    private val viewModel by fragmentViewModel(ParentLiveReportViewModel::class)

    /**
     * Ensures the enter event is logged at most once per fragment instance, even if the request
     * succeeds again after a retry.
     */
    private var reported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback receives the successful request result, and its id is logged as the roomid.
        viewModel.asyncSubscribe(ParentReportState::request, true) {
            if (!reported) {
                Analytics.logEvent("/event/MathParentClassReport/enter", "roomid" to it.id)
                reported = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.backImage).setOnClickListener {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.enterText).setOnClickListener(EnterClickListener())
    }

    private inner class EnterClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // When context is null the login check is skipped and the click goes on to the state
            // handling below.
            val context = context
            if (context != null && !UserSession.isLoggedIn) {
                UserSession.loginAction().invoke(context)
                return
            }
            withState(viewModel) {
                val report = it.report
                if (report != null) {
                    val liveClick = report.liveClick
                    if (liveClick != null) {
                        // A non-clickable button logs a toast event, shows clickToast only if it
                        // is non-empty, and calls retry instead of replaying.
                        if (!liveClick.clickable) {
                            // 不可点击时弹出toast
                            Analytics.logEvent(
                                "/event/MathParentClassReport/showToast",
                                "roomid" to report.id,
                                "buttontext" to (report.liveClick?.clickText ?: "")
                            )
                            val text = liveClick.clickToast
                            if (text != null && text.isNotEmpty()) {
                                ToastUtils.show(text)
                            }

                            // 通知ViewModel刷新数据
                            viewModel.retry()
                            return@withState
                        }

                        // The network is checked only for a clickable button, so the toast path
                        // above still runs while offline.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            NetworkTip.show(true)
                            return@withState
                        }

                        replayReport(it, liveClick.type)
                    }
                }
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        withState(viewModel) {
            val enterText = requireView().findViewById<TextView>(R.id.enterText)
            // The button is shown only when liveClick is non-null, and the bottom shadow copies
            // that visibility.
            enterText.visibility =
                if (ObjectUtils.isNotNull(it.report?.liveClick)) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.bottom_shadow).visibility =
                if (enterText.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            enterText.text = it.report?.liveClick?.clickText
            // A missing report or liveClick counts as disabled, which selects the disabled
            // background.
            val enabled = it.report?.liveClick?.clickable ?: false
            enterText.setBackgroundResource(
                if (enabled) R.drawable.math_livecast_enter_bk else R.drawable.math_livecast_enter_bk_disable)
        }
    }

    /**
     * Returns false so the back press is never consumed here, and the event is logged only while
     * the fragment is visible, with roomid 0 when no report exists.
     */
    override fun onBackPressed(): Boolean {
        if (isVisible) {
            val roomid = withState(viewModel) {
                return@withState it.report?.id ?: 0
            }
            Analytics.logEvent("/click/MathParentClassReport/returnButton", "roomid" to roomid)
        }
        return false
    }

    /**
     * Fail is checked first, so it replaces the list even when an earlier report is still in
     * state; with no report and a request that is not Loading, no models are built.
     */
    override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            if (state.request is Fail) {
                failView {
                    id("fail")
                    onRetry {
                        viewModel.retry()
                    }
                }
                return@withState
            }

            val report = state.report
            if (report == null) {
                if (state.request is Loading) {
                    loadingView {
                        id("loading")
                    }
                }
            } else {
                addReportModels(this@buildModels, report)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.math_livecast_fragment_parent_live_report
    }

    /**
     * Returns without tracking or logging when the report is null, and type comes from the
     * caller's liveClick.
     */
    private fun replayReport(it: ParentReportState, type: Int) {
        if (it.report == null) {
            return
        }
        ReplayTracker.track(this, it.report.id, type)
        Analytics.logEvent(
            "/click/MathParentClassReport/replayButton",
            "roomid" to it.report.id, "buttontext" to (it.report.liveClick?.clickText ?: "")
        )
    }

    companion object {
        /**
         * Adds the header before the report, each with a fixed id so Epoxy can match the models
         * across rebuilds.
         */
        private fun addReportModels(controller: EpoxyController, report: ParentsLiveReport) {
            controller.header {
                id("header")
                titleRes(R.drawable.student_in_class)
            }
            controller.parentLiveReportView {
                id("report")
                report(report)
            }
        }
    }
}
