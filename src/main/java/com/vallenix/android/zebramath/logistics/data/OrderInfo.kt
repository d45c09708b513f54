/*
 * Describes one order, which may link a lesson, shipment details and a list of order items, and
 * sums the item quantities when asked.
 */
package com.vallenix.android.zebramath.logistics.data

import com.zensazo.android.common.data.BaseData

/**
 * 订单详情
 */
data class OrderInfo(
        val orderId : Int,
        val sourceType : Int,
        val title : String? = null,
        val price : Double,
        val orderTime : Long,
        val changeTime : Long,
        val tokenFee : Int,
        val lessonInfo : LessonInfo? = null,
        val shipmentInfo : ShipmentInfo? = null,
        val withMaterial : Boolean,
        val number : String? = null,
        val orderItems : List<OrderItem>? = null) : BaseData() {

    companion object {

        /**
         * Named values for sourceType: 0 for a lesson order, 1 for a mall order.
         */
        const val SOURCE_TYPE_LESSON : Int = 0
        const val SOURCE_TYPE_MALL : Int = 1

    }

    val totalCommodityQuantity : Int get() {
        // Recomputed on each read by adding every item's quantity. A null or empty list gives 0,
        // and quantities 2 and 3 give 5.
        orderItems?.let {
            var totalCount = 0
            it.forEach { orderItem ->
                totalCount += orderItem.quantity
            }
            return totalCount
        }
        return 0
    }
}
