/*
 * Shows the user's delivery addresses as an Epoxy list built from the view model's state, and lets
 * the user pick one, edit one, create one or make one the default. onCreate subscribes to the
 * state, so each change rebuilds the models, and the request status drives the fail view and the
 * loading dialog. onViewCreated starts the first load. Item clicks go through chooseAddress or
 * changeDefaultAddress, which call the default-address API on a background dispatcher and then
 * write the result into the view model. args.source (MANAGE, LESSON or MALL) decides whether items
 * can be chosen and whether the screen closes afterwards.
 */
package com.vallenix.android.zebramath.logistics.fragment

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.Toast

import com.airbnb.epoxy.EpoxyController
import com.vallenix.android.zebramath.base.BaseEpoxyFragment
import com.vallenix.android.zebramath.logistics.api.AddressApi
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import com.vallenix.android.zebramath.logistics.view.AddressItem
import com.vallenix.android.zebramath.logistics.viewmodel.AddressState

import kotlinx.android.synthetic.main.logistics_fragment_address_list.*

import unnamed.ClickGuard
import unnamed.ConfirmDialog
import unnamed.CoroutineDispatchers
import unnamed.DelayedTasks
import unnamed.DensityUtils
import unnamed.fragmentArgs
import unnamed.LoadingDialog
import unnamed.Logger
import com.airbnb.mvrx.withState
import unnamed.AddressNavigator
import unnamed.AddressViewModelProvider
import unnamed.R
import unnamed.launchCoroutine
import unnamed.switchContext
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import unnamed.AddressItemModel_

class AddressListFragment : BaseEpoxyFragment() {
    override val layoutId = R.layout.logistics_fragment_address_list

    private val viewModel = AddressViewModelProvider.provide()
    private val args: AddressListArgs by fragmentArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.selectSubscribe(AddressState::addressListRequest, true) {
            // A visible fail view stays visible while the list is reloading
            failView.visibility = if (it is Fail || it is Loading && failView.isShown) View.VISIBLE else View.GONE
            // Loading shows the dialog, and every other request status dismisses it.
            when (it) {
                is Loading -> LoadingDialog.show(this)
                else -> LoadingDialog.dismiss(this)
            }
        }
        // Any state change, not only the request status, schedules a rebuild of the Epoxy models.
        viewModel.subscribe {
            postInvalidate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.addItemDecoration(AddressItemDecoration())
        createTv.setOnClickListener {
            // Taps that come too close together are dropped, so one burst of taps opens the create
            // screen only once.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            AddressNavigator.toCreateAddress(context ?: return@setOnClickListener, args.source)
        }
        // A retry calls loadAddressList without the callback, so a retry neither seeds the chosen
        // address nor scrolls.
        failView.setOnClickListener {
            viewModel.loadAddressList()
        }
        // The callback runs with the loaded list. For LESSON it first seeds the chosen address.
        // The scroll to the top is posted 100 ms later, and it is skipped for an empty list, where
        // position 0 does not exist.
        viewModel.loadAddressList({ addressList ->
            if (args.source == Source.LESSON) {
                viewModel.initChosenAddress()
            }
            if (addressList.isNotEmpty()) {
                DelayedTasks.postDelayed(100L) {
                    recyclerView.smoothScrollToPosition(0)
                }
            }
        })
    }

    /**
     * Builds one item per address, keyed by its id. The default and chosen flags come from
     * comparing ids with the state's defaultAddress and chosenAddress.
     */
    override fun EpoxyController.buildModels() {
        withState(viewModel) {
            it.addressList.forEach { address ->
                AddressItemModel_()
                        .id(address.id)
                        .address(address)
                        .isDefault(address.id == it.defaultAddress?.id)
                        .isChosen(
                                when (args.source) {
                                    // MANAGE never marks an item as chosen, which matches
                                    // chooseAddress ignoring clicks in that mode.
                                    Source.MANAGE -> false
                                    Source.LESSON, Source.MALL -> address.id == it.chosenAddress?.id
                                }
                        )
                        .onClickItem {
                            // Each handler looks the address up again by id when it is clicked, so
                            // it acts on the current state. If the address has left the list, the
                            // lookup gives null and nothing happens.
                            chooseAddress(getAddressById(address.id))
                        }
                        .onClickEdit {
                            activity?.let {
                                AddressNavigator.toEditAddress(
                                        it,
                                        getAddressById(address.id),
                                        args.source
                                )
                            }
                        }
                        .onClickDelete {
                            // This callback routes into changeDefaultAddress with a toast and
                            // keeps the screen open. Outside MANAGE it also marks the address as
                            // chosen.
                            val selectedAddress = getAddressById(address.id)
                            val shouldFinish = args.source != Source.MANAGE
                            changeDefaultAddress(
                                    selectedAddress,
                                    showToast = true,
                                    finishAfterOperation = false,
                                    setChosen = shouldFinish
                            )
                        }
                        .addTo(this@buildModels)
            }
        }
    }

    /**
     * Gives null when no address with that id is in the current list. If ids repeat, the first
     * match wins.
     */
    private fun getAddressById(id: Int) =
            withState(viewModel) { it.addressList.firstOrNull { id == it.id } }

    private fun chooseAddress(address: DeliveryAddress?) {
        if (address == null
                || address.id == withState(viewModel) { it.chosenAddress?.id }
                || args.source == Source.MANAGE) {
            return
        }
        // In MALL with a default already set, the tap only records the choice and closes the
        // screen, with no server call. LESSON, or MALL with no default, goes on to the confirm
        // dialog and to making the address the default.
        if (args.source == Source.MALL && ClickGuard.isNotNull(withState(viewModel) { it.defaultAddress })) {
            viewModel.setChosenAddress(address)
            activity?.finish()
            return
        }
        launchCoroutine(uiContext) {
            activity?.let {
                // showAndWait suspends until the dialog is closed, so changeDefault runs
                // afterwards. If the activity is gone, the dialog is skipped but changeDefault
                // still runs.
                ConfirmDialog.showAndWait(
                        it,
                        "\u6b64\u5730\u5740\u5c06\u540c\u65f6\u88ab\u8bbe\u7f6e\u4e3a\u9ed8\u8ba4\u5730\u5740",
                        "\u540e\u7eed\u8bfe\u7a0b\u968f\u6750\u90fd\u5c06\u5bc4\u5f80\u8be5\u5730\u5740",
                        Gravity.CENTER,
                        "\u6211\u77e5\u9053\u4e86",
                        null,
                        false
                )
            }
            changeDefault(address)
        }
    }

    private fun changeDefaultAddress(
            address: DeliveryAddress?,
            showToast: Boolean,
            finishAfterOperation: Boolean,
            setChosen: Boolean
    ) {
        if (address == null) {
            return
        }
        // Making the current default the default again only shows a toast and sends no request.
        // For example, with default id 5, the delete action on item 5 stops here.
        if (address.id ==
                withState(viewModel) { it.defaultAddress?.id }
        ) {
            Toast.makeText(requireActivity(), "\u9700\u8981\u4fdd\u7559\u4e00\u6761\u9ed8\u8ba4\u5730\u5740", Toast.LENGTH_SHORT)
                    .show()
            return
        }
        launchCoroutine(uiContext) {
            try {
                LoadingDialog.show(this@AddressListFragment, style = 0, cancelable = true)
                // Only the API call runs on the background dispatcher. The coroutine comes back to
                // uiContext, so the view model updates and toasts below happen on the UI side.
                switchContext(CoroutineDispatchers.background()) {
                    AddressApi
                            .service()
                            .updateDefaultAddress(addressId = address.id)
                }
                // State changes only after the call returns without throwing. On an exception the
                // catch shows a toast and logs it, and the state is left unchanged.
                viewModel.setDefaultAddress(address)
                if (setChosen) {
                    viewModel.setChosenAddress(address)
                }
                if (showToast) {
                    Toast.makeText(requireActivity(), "\u8bfe\u7a0b\u968f\u6750\u5c06\u5bc4\u5f80\u8be5\u5730\u5740", Toast.LENGTH_SHORT)
                            .show()
                }
                if (finishAfterOperation) {
                    activity?.finish()
                }
            } catch (e: Throwable) {
                Toast.makeText(requireActivity(), "\u5730\u5740\u66f4\u6362\u5931\u8d25", Toast.LENGTH_SHORT)
                        .show()
                Logger.error(logTag, throwable = e)
            } finally {
                // The dialog is dismissed on both the success path and the failure path.
                LoadingDialog.dismiss(this@AddressListFragment)
            }
        }
    }

    /**
     * Used after the confirm dialog: no toast, the address becomes both default and chosen, and
     * the screen closes on success.
     */
    private fun changeDefault(address: DeliveryAddress) {
        changeDefaultAddress(
                address,
                showToast = false,
                finishAfterOperation = true,
                setChosen = true
        )
    }

    /**
     * Puts a 20 dp gap below each AddressItem. Other views keep whatever offsets the base class
     * gives them.
     */
    class AddressItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (view is AddressItem) {
                val dp2Px: Int = DensityUtils.dp2px(20f)
                // The sides and top are set to zero explicitly, overriding any value the super
                // call left in outRect.
                outRect.right = 0
                outRect.left = 0
                outRect.top = 0
                outRect.bottom = dp2Px
            }
        }
    }
}
