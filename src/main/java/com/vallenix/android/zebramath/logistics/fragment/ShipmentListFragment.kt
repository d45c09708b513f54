/*
 * Shows the user's shipments as a pull-to-refresh list, with a default-address row on top, one row
 * per shipment, and a footer that either loads the next page or says there is no more. The list is
 * driven by two view models: ShipmentViewModel state and the view model from AddressHolder. Each
 * change in either one calls invalidate, and refreshModels asks the Epoxy controller to rebuild,
 * which re-reads both states in buildShipmentModels. A separate subscription in onCreate sets the
 * empty text, the fail view, the refresh spinner and a loading dialog from the first-page flag,
 * the list and the request status. Paging works through the footer: while it is visible it calls
 * loadNextPage, and after a failed page it turns into a tap-to-retry row.
 */
package com.vallenix.android.zebramath.logistics.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.lifecycleAwareLazy
import com.airbnb.mvrx.withState
import com.aspsine.irecyclerview.IRecyclerView
import com.vallenix.android.zebramath.R
import com.vallenix.android.zebramath.base.BaseEpoxyController
import com.vallenix.android.zebramath.base.BaseFragment
import com.vallenix.android.zebramath.logistics.data.ShipmentInfo
import com.vallenix.android.zebramath.logistics.view.MallOrderView
import com.vallenix.android.zebramath.logistics.view.OrderView
import com.vallenix.android.zebramath.logistics.viewmodel.AddressState
import com.vallenix.android.zebramath.logistics.viewmodel.ShipmentState
import com.vallenix.android.zebramath.logistics.viewmodel.ShipmentViewModel
import com.vallenix.android.zebramath.ui.PullToRefreshHeader
import com.vallenix.android.zebramath.view.FailView
import unnamed.Analytics
import unnamed.AddressEditor
import unnamed.AddressHolder
import unnamed.AddressListNavigator
import com.vallenix.android.zebramath.logistics.view.DefaultAddressItemModel_ as DefaultAddressModel_
import unnamed.DensityUtils
import unnamed.GoodsOrderItemModel_
import com.vallenix.android.zebramath.logistics.fragment.LoadMoreCallback
import unnamed.LoadMoreModel_
import unnamed.LoadingDialog
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.MvRxViewModelProvider
import unnamed.NoMoreModel_
import unnamed.OrderItemModel_
import unnamed.ServerConfig
import unnamed.UserSession
import unnamed.ViewModelArgs
import unnamed.WebNavigator

/**
 * Screen for the shipment list. The Epoxy models are built in the companion object, and this class
 * wires the list, the two view models and the retry paths.
 */
class ShipmentListFragment : BaseFragment() {

    companion object {
        fun openShipmentTrack(shipmentInfo: ShipmentInfo) {
            // Puts the shipment id, the current user id and the shipment's sourceType into the
            // query of a page under the configured server base URL. It then opens that page and
            // logs a click event with the same id and type.
            val url = ServerConfig.baseUrl() + "/h5/conan-web-page/shipmentTrack.html?shipmentId=${shipmentInfo.shipmentId}&userId=${UserSession.userId}&type=${shipmentInfo.sourceType}"
            WebNavigator.webOpener().invoke(url)
            Analytics.track(
                "/click/OrderLogistics/viewlogistics",
                "shipmentid" to shipmentInfo.shipmentId,
                "type" to shipmentInfo.sourceType
            )
        }

        /**
         * Builds every list row from the current ShipmentState. It runs on each requestModelBuild,
         * so rows are rebuilt from state each time and not kept between builds.
         */
        fun buildShipmentModels(fragment: ShipmentListFragment, epoxyController: EpoxyController) {
            with(fragment) {
                withState(viewModel) {
                    DefaultAddressModel_()
                        .id("default address")
                        .address(withState(AddressHolder.viewModel()) { it.defaultAddress })
                        .onClick {
                            // Checked when the row is tapped, not when it is built. With no saved
                            // addresses it opens the editor directly; otherwise it opens the
                            // address list.
                            if (withState(AddressHolder.viewModel()) { it.addressList.isEmpty() }) {
                                activity?.let {
                                    AddressEditor.open(it, AddressEditor.Source.MANAGE)
                                }
                            } else {
                                context?.let {
                                    AddressListNavigator.open(it, AddressEditor.Source.MANAGE)
                                }
                            }
                        }
                        .addTo(epoxyController)

                    val list = it.shipmentList
                    if (list.isNullOrEmpty()) {
                        // On a null or empty list, only the address row is added, with no footer.
                        // The empty text is shown by the onCreate subscription instead.
                        return@withState
                    }
                    for (info in list) {
                        // Rows with sourceType 3 use GoodsOrderItemModel_ and the goods detail
                        // event. Every other type uses OrderItemModel_.
                        if (info.sourceType != 3) {
                            OrderItemModel_()
                                .id(info.shipmentId)
                                .order(info)
                                .onDetailClick {
                                    WebNavigator.orderDetailOpener()(
                                        requireContext(),
                                        info.shipmentId,
                                        info.sourceType
                                    )
                                    // Within OrderItemModel_ rows, sourceType 4 logs a different
                                    // detail-click event from the other types.
                                    if (info.sourceType == 4)
                                        Analytics.track(
                                            "/click/OrderLogistics/otherorderDetail",
                                            "shipmentid" to info.shipmentId
                                        )
                                    else
                                        Analytics.track(
                                            "/click/OrderLogistics/lessonorderDetail",
                                            "shipmentid" to info.shipmentId
                                        )
                                }
                                .onTrackClick {
                                    openShipmentTrack(info)
                                }
                                .addTo(epoxyController)
                        } else {
                            GoodsOrderItemModel_()
                                .id(info.shipmentId)
                                .order(info)
                                .onDetailClick {
                                    WebNavigator.orderDetailOpener()(
                                        requireContext(),
                                        info.shipmentId,
                                        info.sourceType
                                    )
                                    Analytics.track(
                                        "/click/OrderLogistics/goodsorderDetail",
                                        "shipmentid" to info.shipmentId
                                    )
                                }
                                .onTrackClick {
                                    openShipmentTrack(info)
                                }
                                .addTo(epoxyController)
                        }
                    }
                    // The footer is either a load-more row or a no-more row, never both.
                    if (!it.noMore) {
                        LoadMoreModel_()
                            .id("loading${it.shipmentList.size}")
                            .loading(it.request !is Fail)
                            .apply {
                                // After a failure, the footer only retries when clicked, and no
                                // onVisible callback is set, so scrolling alone does not retry.
                                if (it.request is Fail) {
                                    onLoadMore {
                                        viewModel.loadNextPage()
                                    }
                                } else {
                                    // Clears any retry click handler left from a failed state, so
                                    // loading happens only through the visibility callback.
                                    onLoadMore(null)
                                    onVisible(object : LoadMoreCallback {
                                        override fun loadNextPage(model: EpoxyModel<*>) {
                                            viewModel.loadNextPage()
                                        }
                                    })
                                }
                            }.addTo(epoxyController)
                    } else {
                        NoMoreModel_()
                            .id("noMore")
                            .message("没有更多了")
                            .messageRes(R.color.text_023)
                            .addTo(epoxyController)
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.logistics_fragment_shipment_list

    /**
     * The view model is created lazily in step with the fragment lifecycle. Every state emission
     * calls invalidate, which is what keeps the Epoxy list in sync.
     */
    private val viewModelDelegate = lifecycleAwareLazy(this) {
        MvRxViewModelProvider.get(ShipmentViewModel::class.java, ShipmentState::class.java, MvRxViewModelFactory(requireActivity(), ViewModelArgs.of(this), this), ShipmentViewModel::class.java.name).apply {
            subscribe(this@ShipmentListFragment) {
                invalidate()
            }
        }
    }
    private val viewModel: ShipmentViewModel by viewModelDelegate

    /**
     * Created on first use. Each build delegates to the companion builder with this fragment and
     * controller.
     */
    private val epoxyController: BaseEpoxyController by lazy {
        BaseEpoxyController {
            buildShipmentModels(this@ShipmentListFragment, this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fires only when one of these three properties changes, and it drives views outside the
        // Epoxy list.
        viewModel.selectSubscribe(
            ShipmentState::loadingFirstPage,
            ShipmentState::shipmentList,
            ShipmentState::request
        ) { loadingFirstPage, shipmentList, request ->
            requireView().findViewById<TextView>(R.id.emptyTv).apply {
                // The empty text shows only after a successful load that returned no shipments. A
                // loading or failed state hides it.
                visibility = if (request is Success && shipmentList.isEmpty()) View.VISIBLE else View.GONE
            }.also {
                requireView().findViewById<FailView>(R.id.failView).apply {
                    // the fail view stays up while a retry is loading
                    visibility = if (request is Fail || (request is Loading && isShown)) View.VISIBLE else View.GONE
                }
                requireView().findViewById<IRecyclerView>(R.id.recyclerView).apply {
                    // Here it is the empty TextView, so pull-to-refresh is disabled while the
                    // empty text is visible.
                    setRefreshEnabled(it.visibility != View.VISIBLE)
                    // The pull spinner is used only when reloading with rows already present. An
                    // empty first load uses the loading dialog instead.
                    setRefreshing(loadingFirstPage && !shipmentList.isEmpty())
                }
                if (loadingFirstPage && shipmentList.isEmpty()) {
                    LoadingDialog.show(this)
                } else {
                    LoadingDialog.hide(this)
                }
            }
        }
        // Starts the address load alongside the shipment state. The subscription below rebuilds
        // the list when defaultAddress changes.
        AddressHolder.viewModel().load()
        AddressHolder.viewModel().selectSubscribe(AddressState::defaultAddress) {
            invalidate()
        }
        Analytics.track("/event/OrderLogistics/enter")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<IRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            setRefreshHeaderView(PullToRefreshHeader(requireContext(), R.color.text_002))
            // Pull-to-refresh reloads both shipments from the first page and the address, so the
            // header row and the orders refresh together.
            setOnRefreshListener {
                viewModel.loadFirstPage()
                AddressHolder.viewModel().load()
            }
            // The IRecyclerView takes the Epoxy adapter through setIAdapter rather than
            // setAdapter.
            setIAdapter(epoxyController.adapter)
            addItemDecoration(OrderSpacingDecoration())
        }
        view.findViewById<FailView>(R.id.failView).apply {
            // Tapping the fail view retries the same two loads as pull-to-refresh.
            setOnClickListener {
                viewModel.loadFirstPage()
                AddressHolder.viewModel().load()
            }
        }
    }

    override fun refreshModels() {
        super.refreshModels()
        // Re-runs buildShipmentModels against the current states.
        epoxyController.requestModelBuild()
    }

    /**
     * Puts a 10dp gap above each shipment row and no gap above the address, load-more and no-more
     * rows.
     */
    class OrderSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            if (view is OrderView) {
                // OrderView and MallOrderView get the same 10dp top offset.
                outRect.set(0, DensityUtils.dipToPx(10f), 0, 0)
            } else if (view is MallOrderView) {
                outRect.set(0, DensityUtils.dipToPx(10f), 0, 0)
            } else {
                // The rect is reset explicitly so that every other row has no offset.
                outRect.set(0, 0, 0, 0)
            }
        }
    }
}
