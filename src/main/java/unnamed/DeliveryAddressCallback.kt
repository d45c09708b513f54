/*
 * Callback that receives the chosen delivery address, which may be null.
 */
package unnamed

import com.vallenix.android.zebramath.logistics.data.DeliveryAddress

/**
 * 选中收货地址
 */

interface DeliveryAddressCallback {
    fun onAddressSelected(address: DeliveryAddress?)
}
