/*
 * Three time values for a question, each defaulting to 0 when omitted.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

data class QuestionConfig(val onTime: Long = 0L, val exerciseTime: Long = 0L, val offTime: Long = 0L) : BaseData()
