/*
 * Epoxy card for a live mission: setMission fills the lesson name, cover, teacher avatar and an
 * optional description line, while setLiveStatus, setDesc and setDescColorRes all act on one
 * status text view. setLiveStatus and setDescColorRes both write that view's text color, so
 * whichever is applied last decides it. The card gets a background resource and, on Lollipop and
 * later, a state-list animator loaded from a resource.
 */
package com.vallenix.android.zebramath.mission.view

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.support.annotation.ColorRes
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
class ParentLiveMissionItem(context: Context) : ConstraintLayout(context) {

    init {
        LayoutInflaterUtils.inflateLayout(this, 2131558715)
        backgroundResource = 2131231702
        // stateListAnimator exists only from API 21, so older devices keep just the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stateListAnimator = AnimatorInflater.loadStateListAnimator(context, 2130837504)
        }
    }

    @ModelProp
    fun setMission(mission: Mission) {
        findViewById<TextView>(R.id.liveText).text = mission.lessonName ?: ""
        ImageViewBinder.loadImageDefault(findViewById<ImageView>(R.id.coverImage), mission.imageUrl, 2131231722)
        ImageViewBinder.loadImageWithOptions(findViewById<ImageView>(R.id.avatarIv), mission.teacherImageUrl, 2131230811, true)
        // Visibility is set on every bind, so a recycled card does not keep the previous mission's
        // description line visible.
        findViewById<TextView>(R.id.luwdDescTv).visibility = if (mission.luwdDesc?.isNotEmpty() == true) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.luwdDescTv).text = mission.luwdDesc
    }

    @ModelProp
    fun setLiveStatus(status: Int) {
        val liveStatusTv = findViewById<TextView>(R.id.liveStatusTv)
        // Status 3 selects one color and any other value the other; if context or resources are
        // null the method returns without changing the color.
        liveStatusTv.setTextColor(liveStatusTv.context?.resources?.getColor(if (status == 3) {
            2131100246
        } else {
            2131100245
        })?: return)
    }

    @ModelProp
    fun setDesc(desc: CharSequence?) {
        findViewById<TextView>(R.id.liveStatusTv).text = desc
    }

    @ModelProp
    fun setDescColorRes(@ColorRes colorRes: Int) {
        val liveStatusTv = findViewById<TextView>(R.id.liveStatusTv)
        // Same null-context early return as setLiveStatus.
        liveStatusTv.setTextColor(liveStatusTv.context?.resources?.getColor(colorRes) ?: return)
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
