/*
 * Holds one shipment's recipient, courier, cargo and latest tracking fields, and derives a single
 * address string and a status label from them. fullAddress joins province, city, county and
 * address with no separator and treats nulls as empty. statusDesc maps lastStatus through the
 * companion constants.
 */
package com.vallenix.android.zebramath.logistics.data

import com.zensazo.android.common.data.BaseData

class ShipmentDetailInfo : BaseData() {
    var orderNo: String? = null
    var shipmentId: Int = 0

    var name: String? = null//收货人
    var phone: String? = null//收货人电话
    var province: String? = null//省
    var city: String? = null//市
    var county: String? = null//区/县
    var address: String? = null//地址

    var expressCompany: String? = null
    var expressNo: String? = null
    var cargoes: List<Cargo>? = null
    var orderItems: List<OrderItem>? = null


    //物流信息
    var lastStatus: Int = -1// 包裹物流状态
    var lastAcceptStation: String? = null//最后一次收件记录
    var lastAcceptTime: String? = null//最后一次收件时间

    //显示数据
    var orderTime: String? = null//下单时间
    var receiver: String? = null//收货人

    val fullAddress: String
        get() {
            // Example: province "A", city null, county "C", address "D" gives "ACD", and all four
            // null gives an empty string.
            val stringBuilder = StringBuilder()
            stringBuilder.append(if (province != null) province else "")
            stringBuilder.append(if (city != null) city else "")
            stringBuilder.append(if (county != null) county else "")
            stringBuilder.append(if (address != null) address else "")
            return stringBuilder.toString()
        }

    val statusDesc: String
        get() {
            // The default lastStatus of -1 matches no constant, so shipments without tracking data
            // get an empty label.
            return when (lastStatus) {
                STATUS_COLLECT -> "已揽收"
                STATUS_DELIVERED -> "已发货"
                STATUS_DELIVERING -> "运输中"
                STATUS_RECIEVED -> "已签收"
                STATUS_FAILED -> "投递失败"
                STATUS_PREPARING -> "出库中"
                else -> ""
            }
        }

    /**
     * Codes compared against lastStatus; any value outside 0 to 5 falls to the empty label.
     */
    companion object {
        const val STATUS_PREPARING = 0//出库中
        const val STATUS_DELIVERED = 1//已发货
        const val STATUS_COLLECT = 2//已揽收
        const val STATUS_DELIVERING = 3//运输中
        const val STATUS_RECIEVED = 4//已签收
        const val STATUS_FAILED = 5//投递失败
    }
}
