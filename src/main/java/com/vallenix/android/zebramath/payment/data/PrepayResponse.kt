/*
 * Prepay reply: a return code, the payment id that getPayment takes, and channel parameters as
 * string pairs.
 */
package com.vallenix.android.zebramath.payment.data

import com.zensazo.android.common.data.BaseData

class PrepayResponse(
        ):BaseData() {
    var returnCode: Int = 0
        private set
    var paymentId: Int = 0
        private set
    var prepayParams: Map<String, String>? = null
        private set
}
