/*
 * Vertical block with a single text view for a room's content, inflated once and filled from the
 * Epoxy content prop.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import unnamed.R
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class RoomContent(context: Context) : LinearLayout(context) {

    init {
        inflate(R.layout.live_room_content)
        orientation = VERTICAL
    }

    /**
     * A null content clears the text view.
     */
    @ModelProp
    fun setContent(content: CharSequence?) {
        findViewById<TextView>(R.id.contentText).text = content
    }
}
