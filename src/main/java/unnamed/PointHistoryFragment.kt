package unnamed

import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import unnamed.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.point.viewmodel.PointHistoryState
import com.vallenix.android.zebramath.point.viewmodel.PointHistoryViewModel

class PointHistoryFragment : BaseEpoxyFragment() {
    private val viewModel: PointHistoryViewModel by fragmentViewModel()
    override fun getLayoutId(): Int = AppResources.layout.point_fragment_history

    override fun onResume() {
        super.onResume()
        logAction("/event/ZebraCoinDetail/enter")
    }

    override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            if (state.request is Success) {
                PointTipViewModel().name("tip").addTo(this@buildModels)
            }
            // Placeholders appear only for an empty list with no request in flight; the early
            // return keeps record and footer models out.
            if (state.records.isEmpty() && state.request !is Loading) {
                // A failed first load shows a fail view whose click retries the fetch.
                if (state.request is Fail) {
                    FailViewModel().also {
                        it.name("fail").onClick {
                            viewModel.fetchNextPage()
                        }.addTo(this@buildModels)
                    }
                } else if (state.request is Success) {
                    PointHistoryEmptyViewModel().also {
                        it.name("empty")
                            .onClick {
                                CoinRouter.showZaraCoinTip(this@PointHistoryFragment)
                                logAction("/click/ZebraCoinDetail/getcoin")
                            }
                            .addTo(this@buildModels)
                    }
                }
                return@withState
            }
            state.records.forEachIndexed { index, pointRecord ->
                PointRecordViewModel().also {
                    it.id(index).pointRecord(pointRecord).addTo(this@buildModels)
                }
            }
            if (state.noMore) {
                NoMoreModel().also {
                    it.id("no more")
                        .applyMessage(if (state.records.size > 9) "\u6ca1\u6709\u66f4\u591a\u4e86" else "")
                        .colorRes(AppResources.color.text_016)
                        .addTo(this@buildModels)
                }
            } else {
                LoadMoreModel().also {
                    // The name carries the record count, so each page length gives the footer a
                    // new id.
                    it.name("loading" + state.records.size)
                        .colorRes(AppResources.color.text_016)
                        .retryVisible(state.request is Fail)
                    // On failure the footer offers a retry that refetches. Otherwise there is no
                    // retry, and the next page is requested by the unbind listener.
                    if (state.request is Fail) {
                        it.retry {
                            viewModel.fetchNextPage()
                        }
                    } else {
                        it.retry(null)
                            .onUnbind(HistoryStateListener<LoadMoreModel, LoadMoreModel.Holder>(
                                state
                            ))
                    }
                    it.addTo(this@buildModels)
                }
            }
        }
    }

    private inner class HistoryStateListener<T : br<*>, V>(val state: PointHistoryState) :
        cc<T, V> {

        /**
         * Requests the next page from the view model.
         */
        override fun a(model: T) {
            viewModel.fetchNextPage()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun logReturnButtonClick() {
            logAction("/click/ZebraCoinDetail/returnButton")
        }
    }
}
