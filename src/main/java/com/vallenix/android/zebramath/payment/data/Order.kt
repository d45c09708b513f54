/*
 * Holds an order's fields as mutable properties, with constants for mall type, pay status and
 * source, plus a check that the order is paid.
 */
package com.vallenix.android.zebramath.payment.data

import com.zensazo.android.common.data.BaseData

class Order(
        var mallType: Int = 0,
        var commodityId: Int = 0,
        var userId: Int = 0,
        var items: MutableList<OrderItem>? = null,
        var price: Double = 0.0,
        var paidFee: Double = 0.0,
        var source: Int = 0,
        var keyFrom: String? = null,
        var id: Int = 0,
        var description: String? = null,
        var paidTime: Long = 0,
        var payStatus: Int = 0,
        var couponFee: Double = 0.0,
        var couponIds: MutableList<Int>
):BaseData(){
    companion object {

        //普通购买
        const val TYPE_NORMAL = 0

        //拉新的
        const val TYPE_REFERRAL = 1

        /**
         * Pay status codes that Payment also uses in its own paid check.
         */
        const val STATUS_PAYING = 1
        const val STATUS_CANCELED = -1
        const val STATUS_PAID = 2

        const val SOURCE_TYPE_LESSON = 0
        const val SOURCE_TYPE_MALL = 1
    }

    /**
     * True only for STATUS_PAID (2). Paying (1), canceled (-1) and the default 0 all give false.
     */
    fun isPaySuccess(): Boolean {
        return payStatus == STATUS_PAID
    }
}
