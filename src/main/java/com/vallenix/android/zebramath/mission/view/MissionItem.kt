/*
 * Draws one mission card in an Epoxy list. setMission fills the date, title, stars, cover and
 * description. setTimeDesc and setLockDesc replace the date or description only when given a
 * usable value; otherwise the text from setMission stays. setLocked only dims the card. Card taps
 * go through a throttled listener.
 */
package com.vallenix.android.zebramath.mission.view

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.mission.data.Mission
import kotlinx.android.synthetic.main.item_mission.view.*
import unnamed.R
import unnamed.dpToPx
import unnamed.formatDate
import unnamed.inflate
import unnamed.loadImageDefault

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class MissionItem(context: Context) : ConstraintLayout(context) {
    init {
        inflate(R.layout.item_mission)
        setBackgroundResource(R.drawable.bg_card_shadow)
        // stateListAnimator exists only from API 21, so older devices show the card without the
        // press animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.item_selector)
        }
    }

    @ModelProp
    fun setMission(mission: Mission) {
        dateText.text = mission.date.formatDate()
        nameText.text = mission.title
        starsView.setStars(mission.starNum)
        starsView.visibility = if (mission.showStar) View.VISIBLE else View.INVISIBLE

        val layoutParams = nameText.layoutParams as ViewGroup.MarginLayoutParams
        // Leaves 14dp below the title when the stars are hidden and 3dp when they show.
        layoutParams.bottomMargin = if (mission.showStar) 3f.dpToPx() else 14f.dpToPx()
        // Assigning the params again makes the view request a new layout, so the margin change
        // takes effect.
        nameText.layoutParams = layoutParams

        coverImage.loadImageDefault(mission.imageUrl, R.drawable.default_mission)
        // A null or empty description hides this line, though setLockDesc can show it again
        // afterwards.
        luwdDescTv.visibility = if (mission.luwdDesc.isNullOrEmpty()) View.GONE else View.VISIBLE
        luwdDescTv.text = mission.luwdDesc
    }

    /** The date line's text; null keeps the mission's own date. */
    @ModelProp
    fun setTimeDesc(timeDesc: CharSequence?) {
        if (timeDesc != null) dateText.text = timeDesc
    }

    /** A locked mission's card is dimmed; its tap goes to the lock prompt instead of the mission. */
    @ModelProp
    fun setLocked(locked: Boolean) {
        alpha = if (locked) 0.6f else 1f
    }

    /** Why the mission is locked (e.g. "未购买", "明日课程"), shown on the description line. */
    @ModelProp
    fun setLockDesc(lockDesc: CharSequence?) {
        // A null or empty reason leaves the line as setMission set it, including when it is
        // hidden.
        if (lockDesc.isNullOrEmpty()) return
        luwdDescTv.visibility = View.VISIBLE
        luwdDescTv.text = lockDesc
    }

    @ModelProp
    fun setIsNew(isNew: Boolean) {
        newImage.visibility = if (isNew) View.VISIBLE else View.GONE
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        setOnClickListener(MissionItemClickListener(callback))
    }
}
