/*
 * Holds one invitation record: a nullable phone, the paid time and a status code.
 */
package com.vallenix.android.zebramath.misc.data

import com.zensazo.android.common.data.BaseData

data class Referral(
        val userPhone: String?,
        val paidTime: Long,
        val status: Int) : BaseData()
