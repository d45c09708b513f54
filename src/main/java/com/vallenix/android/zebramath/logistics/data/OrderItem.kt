/*
 * One commodity line within an order. Its orderId, name and image URL default to 0 or null and
 * stay assignable.
 */
package com.vallenix.android.zebramath.logistics.data

import com.zensazo.android.common.data.BaseData

/**
 * 订单选项
 */
class OrderItem(
        var userId : Int,
        var commodityId : Int,
        var tokenFee : Int,
        var quantity : Int) : BaseData() {
    var orderId : Int = 0
    var commodityName : String? = null
    var cargoImageUrl : String? = null
}
