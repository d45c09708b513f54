/*
 * Shows one parent classroom's details plus a status label. The room fields, the status text and
 * the status color arrive through three separate Epoxy props, so each can change without the
 * others being rebound.
 */
package com.vallenix.android.zebramath.livecast.view

import android.content.Context
import android.support.annotation.ColorRes
import android.support.constraint.ConstraintLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.vallenix.android.zebramath.livecast.data.ParentsClassRoom
import unnamed.R
import unnamed.inflate
import unnamed.loadImage

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class ParentRoomDetailView(context: Context?) : ConstraintLayout(context) {

    init {
        inflate(R.layout.live_parent_room_detail)
    }

    @ModelProp
    fun setParentRoom(room : ParentsClassRoom?) {
        // A null room leaves the previous values; null fields show as empty text, and the default
        // avatar drawable is passed along with the teacher image URL.
        room?.let {
            findViewById<TextView>(R.id.titleTv).text = it.title ?: ""
            findViewById<TextView>(R.id.timeTv).text = it.timeDesc ?: ""
            findViewById<TextView>(R.id.teacherNameTv).text = it.teacherName ?: ""
            findViewById<ImageView>(R.id.avatarIv).loadImage(it.teacherImageUrl,
                    R.drawable.common_icon_detauflt_avatar, true)
            findViewById<TextView>(R.id.descTv).text = it.content ?: ""
        }
    }

    @ModelProp
    fun setStatusDesc(desc : String?) {
        findViewById<TextView>(R.id.statusTv).text = desc ?: ""
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through the view's resources
     * before applying it.
     */
    @ModelProp
    fun setStatusDescColorRes(@ColorRes colorRes: Int) {
        findViewById<TextView>(R.id.statusTv).run {
            context?.resources?.let { setTextColor(it.getColor(colorRes)) }
        }

    }

}
