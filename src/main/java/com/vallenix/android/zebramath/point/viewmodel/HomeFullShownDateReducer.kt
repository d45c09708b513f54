/*
 * Reducer that returns a copy of PointState with homeFullShownDate set to date.
 */
package com.vallenix.android.zebramath.point.viewmodel

class HomeFullShownDateReducer(val date: Int) : (PointState) -> PointState {
    override fun invoke(state: PointState) = state.copy(
            homeFullShownDate = date
    )
}
