/*
 * Holds one shipment record with recipient address, courier details and a cargo list, and turns
 * its numeric status into a display label.
 */
package com.vallenix.android.zebramath.logistics.data

import com.zensazo.android.common.data.BaseData

data class Shipment(
        val id : Int,
        val userId : Int,
        val status : Int,
        val title : String? = null,
        val name : String? = null,
        val phone : String? = null,
        val province : String? = null,
        val city : String? = null,
        val county : String? = null,
        val address : String? = null,
        val expressNo : String? = null,
        val expressCompany : String? = null,
        val cargoes : List<Cargo>? = null,
        val createdTime : Long,
        val updatedTime : Long) : BaseData() {

    /**
     * 物流状态描述
     */
    val statusDesc : String get() {
        // Status 1 has its own label, 2 and 3 share one, and 4 and -1 share another. Any other
        // status gives an empty string.
        return when(status) {
            1 -> "已发货"
            2, 3 -> "出库中"
            4, -1 -> "已取消"
            else -> ""
        }
    }

}
