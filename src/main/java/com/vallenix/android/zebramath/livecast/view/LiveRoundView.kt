/*
 * Binds one lesson round as a row with an info line and status icon, an indicator view and a
 * status label. Both text views share one color chosen from roundStatus in the first block, so
 * that block must run before the status label is styled.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.livecast.data.LiveRound
import unnamed.R
import unnamed.dpToPx
import unnamed.inflate

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LiveRoundView(context: Context) : LinearLayout(context) {

    init {
        inflate(R.layout.live_round_layout)
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(0, dpToPx(10f), 0, 0)
    }

    @ModelProp
    fun setLiveRound(liveRound: LiveRound) {

        val colorId:Int
        findViewById<TextView>(R.id.infoText).run {
            val typefaceStyle : Int
            // Status 2 swaps the leading icon for the playback arrow; every other status uses the
            // subject indicator.
            setCompoundDrawablesWithIntrinsicBounds(if (liveRound.roundStatus == 2) R.drawable.playback_upgrade_arrow else R.drawable.live_subject_indicator,0,0,0)
            text = "${liveRound.numDesc}  ${liveRound.timeDesc}"
            // Statuses 1 and 2 are bold with the "on" color, 3 uses the learned color, and any
            // other value uses the default color, all non-bold ones in normal weight.
            when(liveRound.roundStatus) {
                1,2-> {colorId = R.color.live_subject_infoText_on;typefaceStyle = Typeface.BOLD}
                3 -> {colorId = R.color.live_subject_infoText_learned;typefaceStyle = Typeface.NORMAL}
                else -> {colorId = R.color.live_subject_infoText_default;typefaceStyle = Typeface.NORMAL}
            }
            context?.resources?.let { setTextColor(it.getColor(colorId)) }
            setTypeface(typeface,typefaceStyle)
        }

        // Only status 4 hides the indicator.
        findViewById<View>(R.id.indicator).visibility =
                if (liveRound.roundStatus == 4) GONE else VISIBLE

        findViewById<TextView>(R.id.statusText).run {
            text = liveRound.statusDesc ?: ""
            context?.resources?.let { setTextColor(it.getColor(colorId)) }
        }

    }
}
