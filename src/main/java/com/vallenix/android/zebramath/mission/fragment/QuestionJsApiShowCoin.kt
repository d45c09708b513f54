/*
 * Scales fractional left and top by screen size and adds the point to pointLayer.
 */
package com.vallenix.android.zebramath.mission.fragment

import android.graphics.Point

class QuestionJsApiShowCoin(
    val fragment: QuestionFragment,
    val left: Double,
    val top: Double,
    val opacity: Double
) {
    fun run() {
        val size = Point()
        fragment.activity?.windowManager?.defaultDisplay?.getSize(size)
        val screenSize = size
        // Width 1080 and left 0.5 give x 540; with no activity, size stays 0 by 0.
        val finalPosition = Point((left * screenSize.x).toInt(),
            (top * screenSize.y).toInt()
        )
        fragment.pointLayer.plusPoint(finalPosition, screenSize, opacity.toFloat())
    }
}
