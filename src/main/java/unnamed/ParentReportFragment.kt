/*
 * Shows a parent's class report as an Epoxy list backed by ParentLiveReportViewModel. When the
 * report request succeeds, an entry event is logged with the report id. The back image calls the
 * activity's back press, and consumeBackPress logs a return click while the fragment is visible.
 * buildModels rebuilds the list from the view model's state, choosing a retry view, a loading view
 * or the report models.
 */
package unnamed

import android.os.Bundle
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.livecast.data.ParentsLiveReport
import com.vallenix.android.zebramath.livecast.viewmodel.ParentLiveReportViewModel
import com.vallenix.android.zebramath.livecast.viewmodel.ParentReportState
import com.zensazo.android.common.base.activity.YtkActivity
import kotlinx.android.synthetic.main.live_broadcast_parent_report_fragment.*
import unnamed.Analytics.logPath

class ParentReportFragment : EpoxyListFragment(), YtkActivity.BackPressHandler {

    private val viewModel: ParentLiveReportViewModel by fragmentViewModel()

    /**
     *  重写生命周期方法， 报告加载成功后记录进入报告页事件。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onSuccess receives the loaded report, and its id is logged as roomid.
        viewModel.asyncSubscribe(ParentReportState::request, true, onSuccess = {
            logPath("/event/MathParentClassReport/enter", "roomid" to it.id)
        })
    }

    /**
     *  重写生命周期方法
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        backImage.setOnClickListener { activity?.onBackPressed() }

    }

    /**
     *  重写返回键方法。
     */
    override fun consumeBackPress(): Boolean {
        if(isVisible) {
            // Reads the state synchronously, so before any report has loaded the logged roomid is
            // 0.
            val roomId = withState(viewModel) { state -> state.report?.id ?: 0 }
            logPath("/click/MathParentClassReport/returnButton", "roomid" to roomId)
        }
        // Always returns false, so the press is not consumed here and normal back handling goes
        // on.
        return false
    }

    /**
     *  重写构建模型方法   后台信息映射到前端模型
     */
    override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            when {
                // Failure is checked first, so a failed request shows the retry view even if the
                // state still holds a report.
                state.request is Fail<*> -> {
                    failView {
                        id("fail")
                        onClick { viewModel.fetchData() }
                    }
                }
                // With no report and a request that is neither failed nor loading, no models are
                // added and the list stays empty.
                state.report == null -> {
                    when {
                        state.request is Loading<*> -> loadingView { id("loading") }
                    }
                }
                else -> {
                    addReportModels(this@buildModels, state.report)
                }
            }
        }
    }

    /**
     *  返回页面布局资源
     */
    override fun getLayoutId(): Int {
        return R.layout.live_broadcast_parent_report_fragment
    }

    companion object {
        /**
         * Adds the header before the report model, which sets their order in the list.
         */
        fun addReportModels(controller: EpoxyController, report: ParentsLiveReport) {
            RoomHeaderModel().apply {
                setSequence("header")
                setHeaderBgRes(R.drawable.live_broadcast_student_ques_practice_fragment_root_bg)
            }.addTo(controller)
            ParentLiveReportModel().apply {
                message("report")
                parentsReport(report)
            }.addTo(controller)
        }
    }
}
