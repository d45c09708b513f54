/*
 * An Epoxy model view: a full-width, wrap-height TextView with white text, whose content prop sets
 * the shown text.
 */
package com.vallenix.android.mvrx

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class DebugItem @JvmOverloads constructor(context: Context) : TextView(context) {
    init {
        textColor = Color.WHITE
        // The hex literal is too large for an Int, so it is a Long, and toInt() keeps its bit
        // pattern as the color int.
        backgroundColor = 0xA0000000.toInt()
    }

    @ModelProp
    fun setContent(content: CharSequence?) {
        text = content
    }
}
