/*
 * Holds one shipment's status code with optional recipient and courier fields, and derives display
 * text from them.
 */
package com.vallenix.android.zebramath.logistics.data

import com.zensazo.android.common.data.BaseData

data class ShipmentInfo(
    val shipmentStatus: Int,
    val name: String? = null,
    val phone: String? = null,
    val province: String? = null,
    val city: String? = null,
    val county: String? = null,
    val address: String? = null,
    val expressNo: String? = null,
    val expressCompany: String? = null,
) : BaseData() {
    /**
     * Codes 2 and 3 share one label, as do -1 and 4; any unlisted code, such as 0, yields an empty
     * string.
     */
    val statusDesc: String get() = when (shipmentStatus) {
        1 -> "已发货"
        2 -> "出库中"
        3 -> "出库中"
        -1 -> "已取消"
        4 -> "已取消"
        else -> ""
    }
    /**
     * Null parts become empty strings, so province "A", null city, county "C" and null address
     * give "AC".
     */
    val fullAddress: String get() = (province ?: "") + (city ?: "") + (county ?: "") + (address ?: "")
}
