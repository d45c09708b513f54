/*
 * Holds a user's point total and the points still left to earn today.
 */
package com.vallenix.android.zebramath.point.data

import com.zensazo.android.common.data.BaseData

data class Point(
        val userId: Int = 0,
        val point: Int = 0,
        val pointRemainToday: Int = 0
) : BaseData()
