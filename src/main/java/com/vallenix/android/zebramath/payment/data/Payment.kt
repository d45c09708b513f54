/*
 * Payment record, sent as the prepay body and returned by the result lookup, with channel codes
 * and a paid check.
 */
package com.vallenix.android.zebramath.payment.data

import com.zensazo.android.common.data.BaseData

class Payment(
        var id: Int = 0,
        var orderId: Int,
        var status: Int = 0,
        var amount: Double,
        var payChannel: Int,
        var transactionId: String? = null,
        var transactionMsg: String? = null,
        var expiredTime: Long = 0,
        var createdTime: Long = 0,
        var updatedTime: Long = 0
) : BaseData() {



    /**
     * Uses Order's status codes, so only status 2 counts as paid.
     */
    val isPaySuccess: Boolean
        get() = status == Order.STATUS_PAID


    companion object {
        const val PAYCHANNEL_WEIXIN_APP = 2110
        const val PAYCHANNEL_ALIPAY_APP = 2310
    }
}
