package unnamed

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.aspsine.irecyclerview.OnRefreshListener
import com.vallenix.android.zebramath.base.BaseEpoxyController
import com.vallenix.android.zebramath.logistics.activity.ShipmentArgs
import com.vallenix.android.zebramath.logistics.activity.ShipmentListActivity
import com.vallenix.android.zebramath.logistics.viewmodel.AddressState
import com.vallenix.android.zebramath.logistics.viewmodel.OrderState
import com.vallenix.android.zebramath.logistics.viewmodel.OrderViewModel
import com.vallenix.android.zebramath.ui.PullToRefreshHeader
import kotlinx.android.synthetic.main.logistics_fragment_order_list.*
import org.jetbrains.anko.startActivity

/**
 * Shows the default-address header followed by the user's orders. It pages through orders with a
 * load-more row and supports pull-to-refresh.
 */
class OrderListFragment : MvRxFragment2() {

    private val viewModel by fragmentViewModel(OrderViewModel::class)
    private val epoxyController by lazy {
        BaseEpoxyController {
            buildModels()
        }
    }

    override fun getLayoutId() = R.layout.logistics_fragment_order_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.subscribe(OrderState::orderList, OrderState::request) { list, request ->
            emptyTv.visible(request is Success && list.isEmpty())
            // Parsed as FailRequest || (Fail && isShown). A Fail only keeps an already visible
            // failView showing, while a FailRequest always shows it.
            failView.visible(request is FailRequest || request is Fail && failView.isShown)
        }
        viewModel.subscribe(OrderState::refreshing) {
            recyclerView.setRefreshing(it)
        }

        AddressHolder.addressViewModel.refresh()
        // The header reads the address outside this fragment's state, so its changes must trigger
        // a rebuild here.
        AddressHolder.addressViewModel.subscribe(AddressState::defaultAddress) {
            invalidate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setRefreshHeaderView(PullToRefreshHeader(requireContext(), R.color.text_002))
        recyclerView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                // Orders and the default address are refreshed together, so the header stays
                // current.
                viewModel.refresh()
                AddressHolder.addressViewModel.refresh()
            }
        })
        recyclerView.iAdapter = epoxyController.adapter
        recyclerView.addItemDecoration(OrderItemDecoration())
        failView.setOnClickListener {
            viewModel.refresh()
            AddressHolder.addressViewModel.refresh()
        }
    }

    override fun onSetup() {
        super.onSetup()
        epoxyController.requestModelBuild()
    }

    private fun EpoxyController.buildModels() = withState(viewModel) { state ->
        defaultAddressItemModel {
            id("default address")
            address(withState(AddressHolder.addressViewModel) { it.defaultAddress })
            onClick {
                // The address is read at click time, not when the model was built.
                if (withState(AddressHolder.addressViewModel) { it.defaultAddress } == null) {
                    activity?.let { EditAddressLauncher.startEditAddress(it) }
                } else {
                    addNewFragment()
                }
            }
        }
        if (state.orderList.isNotEmpty()) {
            state.orderList.forEach {
                // Any sourceType other than 0 or 1 gets no row.
                when (it.sourceType) {
                    0 -> orderInfoModel {
                        ids(it.orderId)
                        order(it)
                        onClick {
                            // Orders without lessonInfo ignore the click.
                            it.lessonInfo?.let { lessonInfo ->
                                activity?.startActivity<ShipmentListActivity>(
                                        "mvrx:arg" to ShipmentArgs(lessonInfo.lessonId))
                            }
                        }
                    }
                    1 -> mallOrderViewModel {
                        ids(it.orderId)
                        order(it)
                        onClick {
                            CallbackHolder.contextHandler.invoke(requireContext(), it.orderId)
                        }
                    }
                }
            }
            // The load-more row appears only after at least one order.
            if (!state.noMore) {
                loadMoreModel {
                    message("loading" + state.orderList.size)
                    failed(state.request is FailRequest)
                    // After a failure the next page loads only on retry. Otherwise it loads when
                    // the row is bound on scrolling to the end.
                    if (state.request is FailRequest) {
                        onRetry {
                            viewModel.loadNextPage()
                        }
                    } else {
                        // Clears any retry handler from an earlier failed build.
                        onRetry(null)
                        onBound { _ ->
                            viewModel.loadNextPage()
                        }
                    }
                }
            }
        }
    }
}
