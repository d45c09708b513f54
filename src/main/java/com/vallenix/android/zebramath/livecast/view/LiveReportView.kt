/*
 * Shows a learning report card whose header comes from the signed-in profile in UserSession and
 * whose counts and key-point image come from the LiveReport passed by the Epoxy model. The layout
 * is inflated once in init, and each bind looks the views up by id.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.livecast.data.LiveReport
import com.zensazo.android.common.ui.image.RoundImageView
import org.jetbrains.anko.backgroundColorResource
import unnamed.R
import unnamed.UserSession
import unnamed.dpToPx
import unnamed.inflate
import unnamed.loadAvatar
import unnamed.loadImage

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class LiveReportView(context: Context) : LinearLayout(context) {

    init {
        inflate(R.layout.live_report)
        backgroundColorResource = R.color.live_bg_color
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
    }

    @ModelProp
    fun setReport(report: LiveReport?) {
        // The profile is read at bind time, not passed in, so with no signed-in user the avatar
        // and name keep whatever they showed before.
        val profile = UserSession.getProfile()
        if (profile != null) {
            findViewById<RoundImageView>(R.id.avatarImage).loadAvatar(profile)
            findViewById<TextView>(R.id.userNameText).text = profile.name
        }
        if (report != null) {
            findViewById<TextView>(R.id.daysText).setCountText(report.lessonsLearned)
            findViewById<TextView>(R.id.timesText).setCountText(report.interactionNum)
            findViewById<ImageView>(R.id.keypointImage).loadImage(report.keypointImageUrl)
        }
    }

    private fun TextView.setCountText(i:Int) {
        val countStr = i.toString()
        // Counts of five or more digits, such as 12345, shrink the text to 31dp and push it down
        // 13dp; nothing undoes this, so a reused view keeps that style for shorter counts.
        if (countStr.length > 4) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 31f)
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin = dpToPx(13f)
        }
        text = countStr
    }

}
