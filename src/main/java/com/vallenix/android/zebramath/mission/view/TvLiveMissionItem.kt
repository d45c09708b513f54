/*
 * Epoxy card for a mission showing lesson name, cover, title, a StarsView rating and an optional
 * description line, plus a separate desc text and a new badge. setLockDesc writes into the same
 * description line that setMission sets, and setLocked only changes the card's opacity. Background
 * and state-list animator setup match ParentLiveMissionItem.
 */
package com.vallenix.android.zebramath.mission.view

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.mission.data.Mission
import org.jetbrains.anko.backgroundResource
import unnamed.ClickThrottle
import unnamed.ImageViewBinder
import unnamed.LayoutInflaterUtils
import unnamed.R

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class TvLiveMissionItem(context: Context) : ConstraintLayout(context) {

    init {
        LayoutInflaterUtils.inflateLayout(this, 2131558716)
        backgroundResource = 2131231702
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(context, 2130837504)
        }
    }

    @ModelProp
    fun setMission(mission: Mission) {
        findViewById<TextView>(R.id.liveText).text = mission.lessonName ?: ""
        ImageViewBinder.loadImageDefault(findViewById<ImageView>(R.id.coverImage), mission.imageUrl, 2131231722)
        findViewById<TextView>(R.id.nameText).text = mission.title
        // starNum goes straight to StarsView, which maps it by position to 0 to 3 filled stars;
        // showStar alone decides whether the row is visible.
        findViewById<StarsView>(R.id.starsView).setStars(mission.starNum)
        findViewById<StarsView>(R.id.starsView).visibility = if (mission.showStar) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Visibility is recomputed on each bind, so a recycled card drops the previous mission's
        // description line.
        findViewById<TextView>(R.id.luwdDescTv).visibility = if (mission.luwdDesc?.isNotEmpty() == true) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.luwdDescTv).text = mission.luwdDesc
    }

    @ModelProp
    fun setDesc(desc: CharSequence?) {
        findViewById<TextView>(R.id.descText).text = desc
    }

    /** A locked mission's card is dimmed; its tap goes to the lock prompt instead of the mission. */
    @ModelProp
    fun setLocked(locked: Boolean) {
        // Alpha is reset to 1 when unlocked, which matters when a dimmed view is recycled for an
        // unlocked mission.
        alpha = if (locked) 0.6f else 1f
    }

    /** Why the mission is locked (e.g. "未购买", "明日课程"), shown on the description line. */
    @ModelProp
    fun setLockDesc(lockDesc: CharSequence?) {
        // A null or empty lockDesc leaves the line as setMission set it; a non-empty one overrides
        // text and visibility, but only if it is applied after setMission.
        if (lockDesc.isNullOrEmpty()) return
        findViewById<TextView>(R.id.luwdDescTv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.luwdDescTv).text = lockDesc
    }

    @ModelProp
    fun setIsNew(isNew: Boolean) {
        findViewById<ImageView>(R.id.newImage).visibility = if (isNew) View.VISIBLE else View.GONE
    }

    @CallbackProp
    fun setOnClick(callback: (() -> Unit)?) {
        setOnClickListener {
            if (ClickThrottle.isRapidClick()) {
                return@setOnClickListener
            }
            callback?.invoke()
        }
    }
}
