/*
 * Immutable widget event holding a stroke's width, color and duration; the color is served through
 * PenColorSource and the other two through plain getters.
 */
package com.vallenix.tutor.live.engine.conan.widget

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEventData

import unnamed.PenColorSource
import unnamed.UserDataType

@UserDataType(value = [3, 6, 1])
data class MagicHeader(
        val width: Float,
        val color: Int,
        val duration: Int
) : WidgetEventData(), PenColorSource {

    override fun getPenColor(): Int {
        return color
    }

    fun getPointWidth(): Float {
        return width
    }

    fun getPointDuration(): Int {
        return duration
    }
}
