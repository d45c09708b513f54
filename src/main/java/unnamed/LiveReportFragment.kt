/*
 * Shows a live report screen driven by an MvRx view model. The list is rebuilt from view model
 * state: a retry view on failure, a loading view while loading with no report yet, and report
 * models once a report exists. A bottom button reflects the report's click settings. Tapping it
 * either opens a follow-up live screen chosen by click type, or shows the report's toast and
 * refetches. A refresh signal observed from onCreate also triggers refetches.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.livecast.data.LiveReport
import com.vallenix.android.zebramath.livecast.viewmodel.LiveReportViewModel
import com.vallenix.android.zebramath.livecast.viewmodel.ReportState
import kotlinx.android.synthetic.main.fragment_live_report.*
import org.jetbrains.anko.backgroundResource

class LiveReportFragment : EpoxyListFragment() {
    private val viewModel by fragmentViewModel(LiveReportViewModel::class)
    override fun getLayoutId(): Int = R.layout.fragment_live_report

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every change from RefreshSignal refetches the report. This is registered in onCreate,
        // before any view exists.
        RefreshSignal.observeChanges(this) {
            viewModel.fetchData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enterText.setOnClickListener(ClickListener(this))
        backImage.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onSetup() {
        super.onSetup()
        withState(viewModel) {
            // The button stays hidden until a report exists. Its background is orange only when
            // clickable is exactly true, so a null liveClick gives grey.
            enterText.visibility = if (it.report != null) View.VISIBLE else View.GONE
            enterText.text = it.report?.liveClick?.clickText
            enterText.backgroundResource = if (it.report?.liveClick?.clickable == true) R.drawable.bg_button_orange else R.drawable.bg_button_grey
        }
    }

    override fun EpoxyController.buildModels() {
        withState(viewModel) {
            val r = it.report
            // Failure is checked first, so a failed refresh shows the retry view even if an older
            // report is still in state.
            if (it.request is Fail<*>) {
                failView {
                    id("fail")
                    onClick {
                        viewModel.fetchData()
                    }
                }
            } else if (r == null) {
                // With no report and no failure, a request that is not loading adds no models,
                // leaving the list empty.
                if (it.request is Loading<*>) {
                    loadingView {
                        id("loading")
                    }
                }
            } else {
                addReportModels(this, r)
            }
        }
    }

    companion object {
        fun addReportModels(controller: EpoxyController, report: LiveReport) {
            // The header's label comes from the report's imageUrl.
            RoomHeaderModel2().id("header").setLabel(report.imageUrl).addTo(controller)
            LiveReportModel().apply { message("report"); report(report) }.addTo(controller)
        }

        class ClickListener(private val fragment: LiveReportFragment) : View.OnClickListener {
            override fun onClick(v: View) {
                withState(fragment.viewModel) {
                    // Without a report, taps are ignored.
                    val report = it.report?:return@withState
                    val liveClick = report.liveClick
                    if (liveClick?.clickable == true) {
                        // Only the clickable path checks connectivity. The non-clickable path
                        // refetches regardless.
                        if (!NetworkUtils.isNetworkConnected()) {
                            NetworkErrorToast.showNetworkError(true)
                            return@withState
                        }
                        handleClick(fragment, it)
                    } else {
                        val clickToast = report.liveClick?.clickToast
                        if (!clickToast.isNullOrEmpty()) {
                            ToastUtils.showBottomToast(clickToast)
                        }
                        fragment.viewModel.fetchData()
                    }
                }
            }

            fun handleClick(fragment: LiveReportFragment, report: ReportState) {
                // Type 1 opens the cover screen with a fixed argument of 1. Type 2 starts playback
                // and closes the host activity. Any other or null type does nothing.
                when (report.report?.liveClick?.type) {
                    1 -> fragment.context?.let {
                        startLiveCover(
                            it, report.missionId, report.roomId, 1
                        )
                    }
                    2 -> {
                        fragment.context?.let { context ->
                            startLivePlayback(
                                context,
                                report.missionId,
                                report.roomId
                            )
                        }

                        // This runs even when context is null and playback was not started.
                        fragment.activity?.finish()
                    }
                }
            }
        }
    }
}
