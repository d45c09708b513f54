/*
 * Fills an episode header from a Mission: its title, star rating, cover image and formatted date.
 */
package com.vallenix.android.zebramath.mission.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.mission.data.Mission
import kotlinx.android.synthetic.main.item_episode_header.view.*
import unnamed.R
import unnamed.formatDate
import unnamed.inflate
import unnamed.loadImageDefault

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class EpisodeHeader(context: Context) : ConstraintLayout(context) {
    init {
        inflate(R.layout.item_episode_header)
    }

    @ModelProp
    fun setMission(mission: Mission) {
        nameText.text = mission.title
        starsView.setStars(mission.starNum)
        // Zero stars hides the star row with INVISIBLE rather than GONE, so the header keeps the
        // row's space and its layout does not shift.
        starsView.visibility = if (mission.starNum == 0) View.INVISIBLE else View.VISIBLE
        coverImage.loadImageDefault(mission.imageUrl)
        dateTv.text = mission.date.formatDate()
    }
}
