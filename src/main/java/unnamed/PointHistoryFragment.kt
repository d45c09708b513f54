/*
 * Lists the user's point history with Epoxy from a Mavericks view model's state: an optional tip,
 * then the records or a failure or empty placeholder, then a footer. The footer either ends the
 * list or keeps paging, because binding it asks the view model for the next page, and a failed
 * request turns it into a tap-to-retry. Analytics events are logged on entry, from the empty
 * placeholder and through the static return-button helper.
 */
package unnamed

import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.view.FailViewModel_
import com.vallenix.android.zebramath.point.viewmodel.PointHistoryState
import com.vallenix.android.zebramath.point.viewmodel.PointHistoryViewModel
import com.vallenix.android.zebramath.point.view.PointHistoryEmptyViewModel_
import com.vallenix.android.zebramath.point.view.PointRecordViewModel_
import com.vallenix.android.zebramath.point.view.PointTipViewModel_
import com.vallenix.android.zebramath.view.LoadMore

class PointHistoryFragment : BaseEpoxyFragment() {
    private val viewModel: PointHistoryViewModel by fragmentViewModel()
    override fun getLayoutId(): Int = AppResources.layout.point_fragment_history

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including returns from other screens.
        Analytics.logClick("/event/ZebraCoinDetail/enter")
    }

    override fun EpoxyController.buildModels() {
        withState(viewModel) { state ->
            if (state.request is Success) {
                PointTipViewModel_().id("tip").addTo(this@buildModels)
            }
            // With no records and no request in flight, only the tip plus a failure or empty
            // placeholder is shown, with no footer; any other request state adds nothing here.
            if (state.records.isEmpty() && state.request !is Loading) {
                if (state.request is Fail) {
                    FailViewModel_().also {
                        it.id("fail").onClick {
                            viewModel.fetchNextPage()
                        }.addTo(this@buildModels)
                    }
                } else if (state.request is Success) {
                    PointHistoryEmptyViewModel_().also {
                        it.id("empty")
                            .onClick {
                                this@PointHistoryFragment.showZaraCoinTip()
                                Analytics.logClick("/click/ZebraCoinDetail/getcoin")
                            }
                            .addTo(this@buildModels)
                    }
                }
                return@withState
            }
            // Records are keyed by list position, so each index keeps its model id across
            // rebuilds.
            state.records.forEachIndexed { index, pointRecord ->
                PointRecordViewModel_().also {
                    it.id(index).pointRecord(pointRecord).addTo(this@buildModels)
                }
            }
            if (state.noMore) {
                NoMoreModel_().also {
                    // The message appears only with 10 or more records; shorter lists end with an
                    // empty message.
                    it.id("no more")
                        .message(if (state.records.size > 9) "\u6ca1\u6709\u66f4\u591a\u4e86" else "")
                        .colorRes(AppResources.color.text_016)
                        .addTo(this@buildModels)
                }
            } else {
                LoadMoreModel_().also {
                    // The id includes the record count, so each loaded page yields a new footer
                    // model that binds again and requests more: 20 records give loading20, and
                    // after 20 more it becomes loading40.
                    it.id("loading" + state.records.size)
                        .textColor(AppResources.color.text_016)
                        .retry(state.request is Fail)
                    // On failure the footer offers a retry that refetches. Otherwise there is no
                    // retry, and the next page is requested by the bind listener.
                    if (state.request is Fail) {
                        it.onClick {
                            viewModel.fetchNextPage()
                        }
                    } else {
                        it.onClick(null)
                            .onBind(HistoryStateListener<LoadMoreModel_, LoadMore>(
                                state
                            ))
                    }
                    it.addTo(this@buildModels)
                }
            }
        }
    }

    private inner class HistoryStateListener<T : com.airbnb.epoxy.EpoxyModel<*>, V>(val state: PointHistoryState) :
        OnModelBoundListener<T, V> {

        /**
         * Fires on every bind of the footer, so each time the footer is bound the next page is
         * requested again.
         */
        override fun onModelBound(model: T, view: V, position: Int) {
            viewModel.fetchNextPage()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Static so callers outside the fragment can log the return-button event without an
         * instance.
         */
        @JvmStatic
        fun logReturnButtonClick() {
            Analytics.logClick("/click/ZebraCoinDetail/returnButton")
        }
    }
}
