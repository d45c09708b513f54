/*
 * Records one user's result on one question in a mission and room: score, star count and time
 * spent.
 */
package com.vallenix.android.zebramath.livecast.data

import com.zensazo.android.common.data.BaseData

data class MathPerformance(
        var missionId: Int = 0,
        var roomId: Int = 0,
        var questionId: Int = 0,
        var userId: Int = 0,
        var score: Double = 0.0,
        var starCount: Int = 0,
        var spentTime: Long = 0
) : BaseData()
