/*
 * Widget event holding one stroke point's coordinates, served to StrokePoint consumers.
 */
package com.vallenix.tutor.live.engine.conan.widget

import com.vallenix.tutor.live.engine.common.userdata.widget.WidgetEventData

import unnamed.StrokePoint
import unnamed.UserDataType

@UserDataType(value = [3, 6, 2])
data class MagicPoint(val pointX: Float, val pointY: Float) : WidgetEventData(), StrokePoint {


    override fun getX(): Float {
        return pointX
    }

    override fun getY(): Float {
        return pointY
    }

    /**
     * Always 0f, so a point never carries a width of its own.
     */
    override fun getWidth(): Float {
        return 0f
    }
}
