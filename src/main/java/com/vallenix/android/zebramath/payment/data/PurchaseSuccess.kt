/*
 * Wraps an optional URL for a successful purchase, null by default.
 */
package com.vallenix.android.zebramath.payment.data

import com.zensazo.android.common.data.BaseData

data class PurchaseSuccess(
    val purchasedSuccessUrl: String? = null
) : BaseData()
