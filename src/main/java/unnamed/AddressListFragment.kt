/*
 * Shows the user's delivery addresses in an Epoxy list backed by a shared AddressViewModel, and
 * lets the user pick a default, edit, create or delete an address. onCreate subscribes to the view
 * model: the request status drives the fail view and the progress dialog, and any state change
 * calls invalidate, which reruns buildModels. onViewCreated wires the views and starts the first
 * fetch. Choosing a default and deleting an address call the address API on the IO dispatcher
 * behind a loading dialog, and update the view model only on success, so the list rebuilds through
 * the same subscription.
 */
package unnamed

import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.withState
import com.vallenix.android.zebramath.logistics.api.AddressApi
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import com.vallenix.android.zebramath.logistics.view.AddressItem
import com.vallenix.android.zebramath.logistics.view.AddressItemModel_
import com.vallenix.android.zebramath.logistics.view.ChangeAddressTipItemModel_
import com.vallenix.android.zebramath.logistics.viewmodel.AddressState
import com.vallenix.android.zebramath.logistics.viewmodel.AddressViewModel
import kotlinx.android.synthetic.main.logistics_fragment_address_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 地址管理页面
 *
 */
class AddressListFragment : EpoxyListFragment() {

    /**
     * Obtained from AddressViewModelProvider rather than built here; every call in this fragment
     * reads and writes this one instance.
     */
    private val addressViewModel: AddressViewModel = AddressViewModelProvider.viewModel

    override fun getLayoutId(): Int = R.layout.logistics_fragment_address_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only when addressListRequest changes. For example, after a failure, a tap on
        // failView starts a Loading retry, and the fail view stays up until that retry ends.
        addressViewModel.selectSubscribe(AddressState::addressListRequest) {
            // Keep the fail view while a retry is loading
            failView.visibility = if (it is Fail || (it is Loading && failView.isShown)) View.VISIBLE else View.GONE

            if (it is Loading) {
                showFragmentDialog<ProgressDialogFragment>()
            } else {
                dismissFragmentDialog<ProgressDialogFragment>()
            }
        }

        // Any state change rebuilds the Epoxy models.
        addressViewModel.subscribe {
            invalidate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.addItemDecoration(AddressItemDecoration())
        createTv.setOnClickListener { context?.let { EditAddressLauncher.startEditAddress(it) } }
        failView.setOnClickListener { addressViewModel.fetchAddressList() }

        // This is the first load; failView's click listener repeats this same call as the retry.
        addressViewModel.fetchAddressList()
    }

    /**
     * The tip row is always added first, even when there are no addresses. Each address row is
     * keyed by its id, so Epoxy can diff rows across rebuilds.
     */
    override fun EpoxyController.buildModels() = withState(addressViewModel) {
        ChangeAddressTipItemModel_()
                .id("change_address_tip")
                .addTo(this@buildModels)

        if (it.addressList.isNullOrEmpty()) {
            return@withState
        }
        // A row is marked default when its id equals defaultAddress's id; a null default marks no
        // row.
        it.addressList.forEach { address ->
            AddressItemModel_()
                    .id(address.id)
                    .address(address)
                    .isDefault(address.id == it.defaultAddress?.id)
                    .onClick { onSelectDefaultAddress(findAddressById(address.id)) }
                    .onEdit { activity?.let { act -> EditAddressLauncher.startEditAddress(act, findAddressById(address.id)) } }
                    .onDelete { deleteAddress(address.id) }
                    .addTo(this@buildModels)
        }
    }

    /**
     * Looks the address up in the current state when a row is clicked, not in the copy captured at
     * build time. Returns null if no address has this id, and onSelectDefaultAddress then does
     * nothing.
     */
    private fun findAddressById(id: Int) = withState(addressViewModel) {
        it.addressList.find { address: DeliveryAddress -> address.id == id }
    }

    private fun onSelectDefaultAddress(address: DeliveryAddress?) {
        address?.let { selected ->
            launch(lifecycleAwareDispatcher) {
                // The activity may already be gone when the coroutine runs; in that case nothing
                // happens.
                val activity = activity ?: return@launch
                LoadingDialogHolder(activity, LoadingDialogFragment::class.java).use {
                    try {
                        withContext(Dispatchers.IO) {
                            AddressApi.service.updateDefaultAddress(selected.id).awaitNullableBody()
                        }
                        // The view model changes only after the request returns without throwing,
                        // and the screen then closes.
                        addressViewModel.setDefaultAddress(selected)
                        this@AddressListFragment.activity?.onBackPressed()
                    } catch (t: Throwable) {
                        NetworkErrorToast.showDefaultNetworkError()
                    }
                }
            }
        }
    }

    private fun deleteAddress(addressId: Int) {
        withState(addressViewModel) { state ->
            if (state.addressList.size == 1) {
                Toast.makeText(requireActivity(), "请至少保留一个收货地址", Toast.LENGTH_SHORT).show()
                return@withState
            }
            launch(lifecycleAwareDispatcher) {
                val activity = activity ?: return@launch
                // Suspends until the user answers the confirm dialog; a false answer cancels the
                // delete.
                val result = showAlertDialog(activity, message = "确定删除该地址？")

                if (!result) {
                    return@launch
                }

                // Read again after the dialog, because the activity may have been destroyed while
                // it was open.
                val activity2 = this@AddressListFragment.activity ?: return@launch
                LoadingDialogHolder(activity2, LoadingDialogFragment::class.java).use {
                    try {
                        withContext(Dispatchers.IO) {
                            AddressApi.service.deleteAddress(addressId).awaitNullableBody()
                        }
                        // The row is removed locally only after the server delete succeeds.
                        addressViewModel.deleteAddress(addressId)
                    } catch (t: Throwable) {
                        NetworkErrorToast.showDefaultNetworkError()
                    }
                }
            }
        }
    }

    class AddressItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            if (view is AddressItem) {
                // Adds 20dp below each address row only; the tip row gets no spacing.
                outRect.set(0, 0, 0, dpToPx(20f))
            }
        }
    }
}
