/*
 * Reducer that replaces points, pointRemainToday and refreshedDate together, so the remaining
 * count stays tied to the day it belongs to.
 */
package com.vallenix.android.zebramath.point.viewmodel

class PointsAndRemainReducer(
        private val points: Int, private val remain: Int, private val today: Int
) : (PointState) -> PointState {
    override fun invoke(state: PointState) = state.copy(
            points = points,
            pointRemainToday = remain,
            refreshedDate = today
    )
}
