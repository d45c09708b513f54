/*
 * Shows a pull-to-refresh list of orders under a default-address row, built with Epoxy from
 * OrderViewModel state plus the shared address view model. onCreate subscribes so that the empty
 * and failure views, the refresh spinner and the screen follow the state. onViewCreated wires up
 * the recycler view, and both pull-to-refresh and a tap on the failure view reload orders and, if
 * already loaded, addresses. buildModels emits the address row, one row per order chosen by
 * sourceType, and a load-more row that fetches the next page either on bind or on a retry tap.
 */
package unnamed

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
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

class OrderListFragment : MvRxFragment2() {

    /**
     * The view model is scoped to this fragment, so order state lasts as long as the fragment
     * does.
     */
    private val viewModel by fragmentViewModel(OrderViewModel::class)
    private val epoxyController by lazy {
        // The lambda runs on each model build and reads the current state then, not when the
        // controller is created.
        BaseEpoxyController {
            buildModels()
        }
    }

    override fun getLayoutId() = R.layout.logistics_fragment_order_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.subscribe(OrderState::orderList, OrderState::request) { list, request ->
            emptyTv.setVisible(request is Success && list.isEmpty())
            // The failure view shows on any FailRequest, but a plain Fail keeps it visible only if
            // it is already shown, so a Fail alone never opens it.
            failView.setVisible(request is FailRequest || request is Fail && failView.isShown)
        }
        // The refresh spinner tracks first-page loading only, so next-page loads don't show it.
        viewModel.selectSubscribe(OrderState::loadingFirstPage) {
            recyclerView.setRefreshing(it)
        }

        // Addresses are reloaded only if they were loaded before, and any change to the default
        // address calls invalidate().
        AddressViewModelProvider.viewModel.refreshIfDataInitialized()
        AddressViewModelProvider.viewModel.selectSubscribe(AddressState::defaultAddress) {
            invalidate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setRefreshHeaderView(PullToRefreshHeader(requireContext(), R.color.text_002))
        recyclerView.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                viewModel.refresh()
                AddressViewModelProvider.viewModel.refreshIfDataInitialized()
            }
        })
        recyclerView.iAdapter = epoxyController.adapter
        // Rows get their spacing from OrderItemDecoration.
        recyclerView.addItemDecoration(OrderItemDecoration())
        failView.setOnClickListener {
            viewModel.refresh()
            AddressViewModelProvider.viewModel.refreshIfDataInitialized()
        }
    }

    /**
     * Starts the first model build. Later builds come from the controller's own requests.
     */
    override fun onSetup() {
        super.onSetup()
        epoxyController.requestModelBuild()
    }

    private fun EpoxyController.buildModels() = withState(viewModel) { state ->
        defaultAddressItemModel {
            id("default address")
            address(withState(AddressViewModelProvider.viewModel) { it.defaultAddress })
            onClick {
                // The address is read again at click time instead of using the value from build
                // time. With no default address the editor opens; otherwise a new fragment is
                // added.
                if (withState(AddressViewModelProvider.viewModel) { it.defaultAddress } == null) {
                    activity?.let { EditAddressLauncher.startEditAddress(it) }
                } else {
                    FragmentLauncher.addNewFragment(this@OrderListFragment)
                }
            }
        }
        if (state.orderList.isNotEmpty()) {
            state.orderList.forEach {
                // A sourceType of 0 makes a lesson order, which opens its shipment list only when
                // lessonInfo is non-null. A value of 1 makes a mall order, which is handed to
                // CallbackHolder. Any other value adds no row.
                when (it.sourceType) {
                    0 -> orderInfoModel {
                        id(it.orderId)
                        order(it)
                        onClick {
                            it.lessonInfo?.let { lessonInfo ->
                                activity?.startActivity<ShipmentListActivity>(
                                        "mvrx:arg" to ShipmentArgs(lessonInfo.lessonId))
                            }
                        }
                    }
                    1 -> mallOrderViewModel {
                        id(it.orderId)
                        order(it)
                        onClick {
                            CallbackHolder.contextHandler.invoke(requireContext(), it.orderId)
                        }
                    }
                }
            }
            if (!state.noMore) {
                loadMore {
                    // The id includes the list size, e.g. "loading20" and then "loading40", so
                    // each appended page gives a new load-more model whose onBind fires again.
                    id("loading" + state.orderList.size)
                    retry(state.request is FailRequest<*>)
                    // After a failed request the row shows retry and loads the next page only on
                    // tap. Otherwise, binding the row alone starts the load.
                    if (state.request is FailRequest<*>) {
                        onClick {
                            viewModel.loadNextPage()
                        }
                    } else {
                        // Clears any click listener left from an earlier failed state.
                        onClick(null)
                        onBind { _, _, _ ->
                            viewModel.loadNextPage()
                        }
                    }
                }
            }
        }
    }
}
