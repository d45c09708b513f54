/*
 * Keeps the delivery-address state: the address list, the default address, and the Async status of
 * each fetch. Local edits go straight through setState. Fetches run on an IO thread, deliver on
 * the main thread, and store both the data and the request status. Each change of the default is
 * pushed to registered callbacks by a subscription made at construction. Each fetch is skipped
 * while its own request is Loading.
 */
package com.vallenix.android.zebramath.logistics.viewmodel

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.vallenix.android.mvrx.MvRxViewModel
import com.vallenix.android.zebramath.logistics.api.AddressApi
import com.vallenix.android.zebramath.logistics.data.DeliveryAddress
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import unnamed.DeliveryAddressCallback

class AddressViewModel(initialState: AddressState) : MvRxViewModel<AddressState>(initialState) {

    /**
     * Held weakly, so a callback is called only while its owner keeps a strong reference to it;
     * cleared entries are skipped when notifying.
     */
    private val listeners: MutableList<WeakReference<DeliveryAddressCallback>> = mutableListOf()

    fun deleteAddress(addressId: Int) {
        setState {
            val newList = addressList.filter {
                it.id != addressId
            }
            val oldDefaultAdress = defaultAddress
            copy(
                addressList = newList,
                defaultAddress =
                    if (oldDefaultAdress != null && oldDefaultAdress.id == addressId) {
                        // If the removed address was the default, the last remaining entry becomes
                        // the default, or null if none is left. For example, ids [1,2,3] with
                        // default 2: deleting 2 gives [1,3] with default 3.
                        newList.lastOrNull()
                    } else {
                        defaultAddress
                    }
            )
        }
    }

    fun addAddress(address: DeliveryAddress) {
        setState {
            // The new address goes to the front and becomes the default, which also notifies
            // listeners.
            copy(
                addressList = listOf(address) + addressList,
                defaultAddress = address
            )
        }
    }

    fun updateAddress(address: DeliveryAddress) {
        setState {
            // Replaces the entry with the same id in place. An id not in the list leaves the list
            // unchanged but still becomes the default.
            copy(
                addressList = addressList.map { if (it.id == address.id) address else it },
                defaultAddress = address
            )
        }
    }

    init {
        // 默认地址变化时通知所有监听者
        selectSubscribe(AddressState::defaultAddress) { defaultAddress ->
            listeners.forEach { it.get()?.onAddressSelected(defaultAddress) }
        }
    }

    fun setDefaultAddress(address: DeliveryAddress) {
        setState {
            copy(defaultAddress = address)
        }
    }

    fun fetchDefaultAddress() {
        withState {
            if (it.defaultAddressRequest is Loading) {
                return@withState
            }
            AddressApi.service.getDefaultAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .execute { async ->
                    copy(
                        defaultAddress = if (async is Success) {
                            async()
                        } else {
                            // Loading and Fail keep the previous default, so listeners are not
                            // sent null while a request runs or after it fails.
                            defaultAddress
                        },
                        defaultAddressRequest = async
                    )
                }
        }
    }

    /**
     * Fetches the default address again so a screen opened later sees the server's current one;
     * a request in flight is not repeated.
     */
    fun refreshIfDataInitialized() {
        fetchDefaultAddress()
    }

    /**
     * Loads the default address and the address list again, as the list screens do on open, pull
     * and retry; a request in flight is not repeated.
     */
    fun refresh() {
        fetchDefaultAddress()
        fetchAddressList()
    }

    fun fetchAddressList(onSuccess: () -> Unit = {}) {
        withState {
            if (it.addressListRequest is Loading) {
                return@withState
            }
            AddressApi.service.getAddresses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .execute { async ->
                    copy(
                        addressList = if (async is Success) {
                            // Runs inside the state reducer, only on Success, before the list is
                            // stored; a null body is stored as an empty list.
                            onSuccess()
                            async() ?: emptyList<DeliveryAddress>()
                        } else {
                            addressList
                        },
                        addressListRequest = async
                    )
                }
        }
    }

    fun clear() {
        setState {
            // Changing a non-null default to null notifies listeners with null.
            copy(
                defaultAddress = null,
                addressList = emptyList(),
                addressListRequest = Uninitialized,
                defaultAddressRequest = Uninitialized
            )
        }
    }

    fun addDefaultAddressChangeListener(listener: DeliveryAddressCallback) {
        withState {
            listeners += WeakReference(listener)
            // The callback gets the current default at once, because the subscription fires only
            // on later changes.
            listener.onAddressSelected(it.defaultAddress)
        }
    }
}
