/*
 * Shows a paged shipment list with pull-to-refresh, driven by ShipmentViewModel state. Two state
 * subscriptions toggle the empty and failure views and the refresh spinner, while the Epoxy
 * controller builds rows from the current state. Pulling down or tapping the failure view calls
 * refresh. A trailing load-more row asks for the next page, either when it is bound or, after a
 * failed request, when it is tapped.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.zebramath.base.BaseEpoxyController
import com.vallenix.android.zebramath.logistics.view.ShipmentItem
import com.vallenix.android.zebramath.logistics.viewmodel.ShipmentState
import com.vallenix.android.zebramath.logistics.viewmodel.ShipmentViewModel
import com.vallenix.android.zebramath.ui.PullToRefreshHeader
import kotlinx.android.synthetic.main.logistics_fragment_shipment_list.*

/**
 * 订单列表
 */
class ShipmentListFragment : MvRxFragment2() {

    private val viewModel by fragmentViewModel(ShipmentViewModel::class)

    // Created on first use; each build reads the fragment's current state through buildModels.
    private val epoxyController by lazy {
        BaseEpoxyController {
            buildModels(this@ShipmentListFragment, this)
        }
    }

    override fun getLayoutId() = R.layout.logistics_fragment_shipment_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.subscribe(
                ShipmentState::shipmentList,
                ShipmentState::request
        ) { shipments, request ->
            emptyTv.visibility = if (request is SuccessRequest && shipments.isEmpty()) View.VISIBLE else View.GONE
            // The empty text needs a successful request with no shipments. The fail view shows
            // after a failed request with no shipments, and stays up during a Loading request if
            // it is already visible, so a retry does not blank the screen.
            failView.visibility = if (request is FailRequest && shipments.isEmpty() || (request is Loading && failView.isShown)) View.VISIBLE else View.GONE
        }

        viewModel.subscribe(
                ShipmentState::loadingFirstPage, true
        ) {
            // Mirrors the first-page loading flag onto the pull-to-refresh header.
            recyclerView.setRefreshing(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(recyclerView) {
            setLayoutManager(LinearLayoutManager(requireContext()))
            setRefreshHeaderView(PullToRefreshHeader(requireContext(), R.color.text_002))
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    viewModel.refresh()
                }
            })

            setIAdapter(epoxyController.adapter)

            addItemDecoration(ShipmentItemDecoration())
        }

        failView.setOnClickListener {
            viewModel.refresh()
        }
    }

    override fun onSetup() {
        super.onSetup()

        epoxyController.requestModelBuild()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        // Loads the next page once the load-more model is bound
        private class RetryCallback<T : EpoxyModel<*>, V>(
                val fragment: ShipmentListFragment,
                val state: ShipmentState
        ) : OnModelBoundListener<T, V> {
            /**
             * Runs whenever the load-more row is bound, which happens as it scrolls into view, so
             * reaching the end of the list requests the next page.
             */
            override fun onModelBound(model: T, boundObject: V, position: Int) {
                fragment.viewModel.loadNextPage()
            }
        }

        private fun buildModels(fragment: ShipmentListFragment, controller: EpoxyController) {
            withState(fragment.viewModel) { state ->
                if (state.shipmentList.isNullOrEmpty()) {
                    // With no shipments no rows are built, not even the load-more row; the empty
                    // and fail views cover that case.
                    return@withState
                }

                state.shipmentList.forEach {
                    ShipmentItemModel_()
                            .id(it.id)
                            .shipment(it)
                            .addTo(controller)
                }

                if (!state.noMore) {
                    // The id embeds the list size, for example loading20 after twenty shipments,
                    // so each new page yields a new load-more model.
                    LoadMoreModel_()
                            .id("loading${state.shipmentList.size}")
                            .retry(state.request is FailRequest)
                            .apply {
                                // After a failure the row retries only on tap; otherwise it has no
                                // click handler and loads automatically when bound.
                                if (state.request is FailRequest) {
                                    onClick {
                                        fragment.viewModel.loadNextPage()
                                    }
                                } else {
                                    onClick(null)
                                    onBind(RetryCallback(fragment, state))
                                }
                            }
                            .addTo(controller)
                }
            }
        }
    }

    private class ShipmentItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            if (view is ShipmentItem) {
                // Adds a 20dp gap below each shipment row; any other row, such as load-more, gets
                // no offset.
                outRect.set(0, 0, 0, ViewUtils4.dpToPx(20F))
            } else {
                outRect.set(0, 0, 0, 0)
            }
        }
    }

}
