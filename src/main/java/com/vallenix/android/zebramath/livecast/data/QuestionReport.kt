/*
 * Immutable result for one question: star count, option index and score.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

data class QuestionReport(val id: Int, val starCount: Int, val optionIndex: Int, val score: Double): BaseData()
